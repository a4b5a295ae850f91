/*
 * Builds the request from the chosen complaint type and the text boxes, then sends it through
 * ComplaintRequest, with one ComplainSubmitCallback serving as both the success and the error
 * listener. The send button in the base class has already switched to the loading view before this
 * runs.
 */
package complain.ui;

import com.syratro.syratro.model.ComplainTypeItem;

import app.util2.KeyboardHelper;
import complaint.ComplaintRequest;

public abstract class ComplainSubmitFragment extends ComplainSubmitBase {

    @Override
    protected void submitComplain() {
        KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());

        ComplainTypeItem requestComplainItem = new ComplainTypeItem();
        requestComplainItem.setScreen_code(selectedComplainType.getScreen_code());
        requestComplainItem.setComplainTypeId(selectedComplainType.getId());
        requestComplainItem.setFeedbackType(selectedComplainType.getFeedbackType());
        requestComplainItem.setRemark(selectedComplainType.getRemark());
        requestComplainItem.setRemark(contentBox.getEditTextContent());
        requestComplainItem.setFirstOption(firstOptionBox.getEditTextContent());
        requestComplainItem.setSecondOption(secondOptionBox.getEditTextContent());
        requestComplainItem.setThirdOption(thirdOptionBox.getEditTextContent());

        // The same request item goes to the callback, so the reply handler can fill its message
        // template from the user's inputs; orderItem may be null.
        ComplainSubmitCallback callback = new ComplainSubmitCallback(requestComplainItem, orderItem);
        ComplaintRequest.getInstance().submitComplaint(orderItem, requestComplainItem, callback, callback);
    }
}
