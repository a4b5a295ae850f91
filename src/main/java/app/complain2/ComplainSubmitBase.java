/*
 * Builds a fresh complaint item from the selected type and the current input values, then sends it
 * through ComplainApi. One response listener, holding the same item and the order, handles both
 * the success and the error callback.
 */
package app.complain2;

import app.complain.ComplainApi;
import app.util2.KeyboardHelper;

import com.syratro.syratro.model.ComplainTypeItem;

public abstract class ComplainSubmitBase extends ComplainResponseBase {

    /**
     * 提交投訴
     */
    @Override
    protected void submit() {
        KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
        ComplainTypeItem type = new ComplainTypeItem();
        type.setScreen_code(selectedType.getScreen_code());
        type.setComplainTypeId(selectedType.getId());
        type.setFeedbackType(selectedType.getFeedbackType());
        type.setRemark(selectedType.getRemark());
        // The type's remark is replaced here by the user's remark, and the request and the
        // message's feedback-type text carry that text.
        type.setRemark(remarkInput.getEditTextContent());
        type.setFirstOption(firstOptionInput.getEditTextContent());
        type.setSecondOption(secondOptionInput.getEditTextContent());
        type.setThirdOption(thirdOptionInput.getEditTextContent());

        // The same instance is passed for success and error, so both paths reach the
        // form-restoring code.
        ComplainResponseBase.ComplainResponseListener responseListener = new ComplainResponseBase.ComplainResponseListener(type, orderItem);
        ComplainApi.getInstance().submitComplain(orderItem, type, responseListener, responseListener);
    }
}
