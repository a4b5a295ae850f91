/*
 * Implements step switching for the complaint form. TYPE shows only the type list. CONTENT shows
 * the edit form: it clears all inputs, takes the title from a localized lookup, and shows zero,
 * one or three option fields, with hints chosen by the selected type's screen code. The host
 * activity decides whether the back button is visible.
 */
package app.complain2;

import app.localdb.CityDao;
import app.localdb.CurrencyDao;
import app.dao.LanguageKeyValueDao;
import app.util2.KeyboardHelper;
import app.resources2.ItemAction;
import app.resources2.ResourceIds;
import app.session.AppSession;

import android.text.TextUtils;
import android.view.View;

import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

public abstract class ComplainStateBase extends ComplainFormBase {
    /**
     * 顯示特定步驟的UI
     */
    @Override
    public void showStep(ItemAction step) {
        // The keyboard is hidden using the focused view, which may be null when nothing has focus.
        KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
        // Under MainActivity the back button is always hidden, under ComplainActivity it is shown,
        // and any other host leaves it as it was.
        if (getHostActivity() instanceof MainActivity) {
            backButton.setVisibility(View.GONE);
        }
        if (getHostActivity() instanceof ComplainActivity) {
            backButton.setVisibility(View.VISIBLE);
        }
        // The two branches are independent ifs; a step value other than TYPE or CONTENT changes no
        // views.
        if (step == ItemAction.TYPE) {
            currentStep = ItemAction.TYPE;
            headerText.setText(getResources().getString(ResourceIds.m0));
            typeRecyclerView.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            loadingLayout2.setVisibility(View.GONE);
        }
        // Requires selectedType to be set, which typeSelectListener does before calling this
        // method.
        if (step == ItemAction.CONTENT) {
            currentStep = ItemAction.CONTENT;
            headerText.setText(getResources().getString(ResourceIds.l0));
            typeRecyclerView.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            loadingLayout2.setVisibility(View.GONE);

            // Clearing every input stops text from an earlier type carrying over after the user
            // goes back and picks another type.
            remarkInput.setText(null);
            firstOptionInput.setText(null);
            secondOptionInput.setText(null);
            thirdOptionInput.setText(null);

            // The title comes from the "complain_type" table, keyed by column "id" and the
            // selected type's id.
            LanguageKeyValueItem keyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("complain_type", "id", selectedType.getId());

            titleText.setText(keyValueItem.getLang_desc());

            // The screen codes match the type-specific templates in ComplainResponseBase: late,
            // overcharge and longer_route show three fields, bad_attitude and no_come show one,
            // and any other code or an empty one shows none.
            if (!TextUtils.isEmpty(selectedType.getScreen_code())) {
                if (selectedType.getScreen_code().equals("driver_late")) {
                    // 顯示三個選項，並設置相應的提示
                    firstOptionInput.setVisibility(View.VISIBLE);
                    secondOptionInput.setVisibility(View.VISIBLE);
                    thirdOptionInput.setVisibility(View.VISIBLE);

                    firstOptionInput.setHint(getResources().getString(ResourceIds.b0));
                    secondOptionInput.setHint(getResources().getString(ResourceIds.c0));
                    thirdOptionInput.setHint(getResources().getString(ResourceIds.d0));
                } else if (selectedType.getScreen_code().equals("driver_bad_attitude")) {
                    firstOptionInput.setVisibility(View.VISIBLE);
                    secondOptionInput.setVisibility(View.GONE);
                    thirdOptionInput.setVisibility(View.GONE);

                    firstOptionInput.setHint(getResources().getString(ResourceIds.a0));
                } else if (selectedType.getScreen_code().equals("driver_overcharge")) {
                    firstOptionInput.setVisibility(View.VISIBLE);
                    secondOptionInput.setVisibility(View.VISIBLE);
                    thirdOptionInput.setVisibility(View.VISIBLE);

                    // 獲取當前城市設置
                    CityItem city = CityDao.getInstance().getCityById(AppSession.getInstance().getUserItem().getCityId());
                    CurrencyItem currency = CurrencyDao.getInstance().findCurrencyById(city.getCurrency_id());
                    // 設置相應的提示，包括貨幣單位
                    String hint1 = getResources().getString(ResourceIds.i0).replace("@@currency@@", currency.getCode());
                    String hint2 = getResources().getString(ResourceIds.j0).replace("@@currency@@", currency.getCode());
                    String hint3 = getResources().getString(ResourceIds.k0).replace("@@currency@@", currency.getCode());

                    firstOptionInput.setHint(hint1);
                    secondOptionInput.setHint(hint2);
                    thirdOptionInput.setHint(hint3);
                } else if (selectedType.getScreen_code().equals("driver_no_come")) {
                    firstOptionInput.setVisibility(View.VISIBLE);
                    secondOptionInput.setVisibility(View.GONE);
                    thirdOptionInput.setVisibility(View.GONE);

                    firstOptionInput.setHint(getResources().getString(ResourceIds.h0));
                } else if (selectedType.getScreen_code().equals("driver_longer_route")) {
                    firstOptionInput.setVisibility(View.VISIBLE);
                    secondOptionInput.setVisibility(View.VISIBLE);
                    thirdOptionInput.setVisibility(View.VISIBLE);

                    firstOptionInput.setHint(getResources().getString(ResourceIds.e0));
                    secondOptionInput.setHint(getResources().getString(ResourceIds.f0));
                    thirdOptionInput.setHint(getResources().getString(ResourceIds.g0));
                } else {
                    // Unknown screen codes hide all option fields, so their empty text is what
                    // submit sends.
                    firstOptionInput.setVisibility(View.GONE);
                    secondOptionInput.setVisibility(View.GONE);
                    thirdOptionInput.setVisibility(View.GONE);
                }
            } else {
                firstOptionInput.setVisibility(View.GONE);
                secondOptionInput.setVisibility(View.GONE);
                thirdOptionInput.setVisibility(View.GONE);
            }
        }
    }
}
