/*
 * Drives a two-step complaint form: the user first picks a complaint type from a list, then fills
 * in a remark and up to three option fields and submits. bindListeners creates the type adapter
 * and wires the back, submit and remark-text handlers, so it must run before initData, which fills
 * that adapter; ComplainFragment.loadData keeps this order. initData picks the type query from an
 * optional ORDER_ITEM extra on the host activity's intent. Subclasses supply showStep, which
 * switches the visible step, and submit, which sends the request. The selected type, the order and
 * the current step are shared through protected fields.
 */
package app.complain2;

import app.helper.DrawableResolver;
import app.session.AppSession;
import app.dao.ComplainTypeDao;
import app.adapter.ComplainTypeAdapter;
import app.base2.BottomSheetView;
import app.resources2.DrawableIds;
import app.resources2.ItemAction;
import app.resources2.ResourceIds;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.IconEditText;
import com.syratro.syratro.model.ComplainTypeItem;
import com.syratro.syratro.model.OrderItem;

import java.util.List;

public abstract class ComplainFormBase extends BottomSheetView {
    /**
     * Raw list from the complaint-type DAO, handed to typeAdapter as is.
     */
    protected List complainTypes;
    /**
     * Set only by typeSelectListener just before the CONTENT step is shown; the CONTENT step and
     * submit read it and assume it is non-null.
     */
    protected ComplainTypeItem selectedType;

    protected LinearLayout rootLayout;

    protected RecyclerView typeRecyclerView;
    protected ScrollView contentScroll;
    protected FontTextView titleText;
    protected IconEditText remarkInput;
    protected IconEditText firstOptionInput;
    protected IconEditText secondOptionInput;
    protected IconEditText thirdOptionInput;
    protected LinearLayout loadingLayout2;
    protected ImageView backButton;
    protected FontTextView headerText;
    protected GhostButton submitButton;
    protected ComplainTypeAdapter typeAdapter;
    /**
     * Written by the showStep implementation each time a step is shown.
     */
    protected ItemAction currentStep;
    /**
     * Stays null when the intent carries no ORDER_ITEM extra; the response listener then writes
     * "N/A" into the generic message.
     */
    protected OrderItem orderItem;

    /**
     * Precondition: bindListeners has already run, because typeAdapter is created there and is
     * dereferenced at the end of this method.
     */
    protected void initData() {
        showStep(ItemAction.TYPE);
        // With an order, types are filtered by the order's ct and status; without one, the DAO is
        // queried with the literal "-1" as ct.
        if (getHostActivity().getIntent().getExtras() != null && getHostActivity().getIntent().getExtras().getParcelable("ORDER_ITEM") != null) {
            orderItem = (OrderItem) getHostActivity().getIntent().getExtras().getParcelable("ORDER_ITEM");
            complainTypes = ComplainTypeDao.getInstance().findByCtAndStatus(orderItem.getCt(), orderItem.getStatus());
        } else {
            complainTypes = ComplainTypeDao.getInstance().findByCt("-1");
        }

        typeAdapter.setItems(complainTypes);
    }

    protected abstract void showStep(ItemAction step);

    protected abstract void submit();

    protected void bindListeners() {
        applyWindowInsets(rootLayout, true, true, true, true);

        // 設置RecyclerView
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // typeSelectListener is a field initializer, so it already exists here; the adapter's
        // third argument is passed as null.
        typeAdapter = new ComplainTypeAdapter(getHostActivity(), typeSelectListener, null);
        typeRecyclerView.setAdapter(typeAdapter);

        // 返回按鈕
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's visibility stands in for the current step: on the type step back
                // closes the host activity, on the content step it returns to the type list.
                if (typeRecyclerView.getVisibility() == View.VISIBLE){
                    getHostActivity().finish();
                }else {
                    // 返回上一步
                    showStep(ItemAction.TYPE);
                }

            }
        });

        // 提交按鈕
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark blocks submission; the error dialog appears only when the host
                // is MainActivity or ComplainActivity, and any other host gets no message.
                if (TextUtils.isEmpty(remarkInput.getEditTextContent())) {
                    if (getHostActivity() instanceof MainActivity){
                        ((MainActivity)getHostActivity()).showErrorDialog(getResources().getString(ResourceIds.n0));
                    }
                    if (getHostActivity() instanceof ComplainActivity){
                        ((ComplainActivity) getHostActivity()).showErrorDialog(getResources().getString(ResourceIds.n0));
                    }
                    return;
                }

                // The form is hidden and the loading view shown before the request;
                // ComplainResponseListener reverses this on error, on a non-200 status and on
                // exceptions.
                loadingLayout2.setVisibility(View.VISIBLE);
                contentScroll.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                // 提交投訴
                submit();
            }
        });

        remarkInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the input's content rather than s, switching the submit background between
                // two drawables as the remark turns non-empty or empty.
                if (!TextUtils.isEmpty(remarkInput.getEditTextContent())) {
                    submitButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.f0));
                } else {
                    submitButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.h0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 類型選擇監聽器
    protected ComplainTypeAdapter.OnComplainTypeClickListener typeSelectListener = new ComplainTypeAdapter.OnComplainTypeClickListener() {
        // Stores the tapped type before switching steps, because the CONTENT step reads
        // selectedType to build its title and option fields.
        @Override
        public void onComplainTypeClick(ComplainTypeItem typeItem) {
            // 保存選中的類型
            selectedType = typeItem;
            // 進入內容編輯步驟
            showStep(ItemAction.CONTENT);
        }
    };

    /**
     * 按城市加載背景圖
     */
    protected void applyBackground(Configuration newConfig) {
        // 根據城市ID獲取對應的圖片資源ID名稱
        String cityId = AppSession.getInstance().getUserItem().getCityId();
        // The name is built from the session city id; for city id "3" this gives
        // "image_bg_city_3", which the resolver maps to a drawable id.
        String imageName = "image_bg_city_" + cityId;

        // 使用DrawableResolver獲取資源ID
        DrawableResolver resolver = DrawableResolver.getInstance();
        // newConfig may be null, since onResume calls this with null; backgroundLayout is
        // inherited from BottomSheetView.
        int drawableId = resolver.getDrawableId(getHostActivity(), imageName);

        // 使用基類方法加載背景圖
        loadBackground(backgroundLayout, newConfig, drawableId);
    }
}
