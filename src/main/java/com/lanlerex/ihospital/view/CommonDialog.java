/*
 * Builds and shows a custom AlertDialog from one shared layout, choosing which parts of that
 * layout appear by an integer dialog type, and forwards button taps to a caller-supplied
 * ButtonListener. show() must run first: it creates the dialog, looks up the child views, applies
 * the type-specific visibility, text and styling, and registers this object as the click handler
 * for the buttons it uses. onClick then maps the tapped view's id to a ButtonListener callback,
 * while dismiss() and setOnKeyListener act on the dialog stored by the last show(). Tapping the
 * left, right or single button does not close the dialog; the caller closes it through dismiss().
 */
package com.lanlerex.ihospital.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

public class CommonDialog implements View.OnClickListener {


    /**
     * Created anew by each show() and null before the first one, so dismiss() and setOnKeyListener
     * only reach the most recently shown dialog.
     */
    private AlertDialog mAlertDialog;
    private LayoutInflater mInflater;
    /**
     * Receives the button callbacks; replaced on each show() and may be null, in which case
     * onClick turns taps into no-ops.
     */
    private ButtonListener listener;
    /**
     * Views of the dialog layout, looked up again on every show(); mTv_telephone shows the title
     * text in types 0 and 2, while mCurrent_version and mLatestversion hold the version strings in
     * type 1.
     */
    private TextView mTv_leftButton, mTv_rightButton, mTv_telephone, mCurrent_version, mLatestversion, mTv_one_choose;
    private Context mContext;
    /**
     * Content sections toggled by dialog type: the version block for type 1, the two-button row
     * for types 0 and 1, and two extra sections that only types 3 and 4 touch.
     */
    private LinearLayout mLv_version, mLl_two_choose, mLl_askForOffSign, mLl_untoward;


    /**
     * Only stores the context and an inflater; no dialog exists until show() is called.
     */
    public CommonDialog(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * @描述：显示自定义的对话框-无标题
     */
    @SuppressWarnings("ResourceType")
    public CommonDialog show(int dialogType,
                             String title/* 提示文本/当前版本号 */,
                             String latestVersionStr/* 更新的最新版本号 */,
                             int leftBgResId, int rightBgResId, int leftTextColorResId,
                             int rightTextColorResId, String leftButton, String rightButton,
                             boolean isOutSideClick, ButtonListener listener) {
        // Stored before any view is wired, so onClick reports to the listener passed to this call.
        this.listener = listener;
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        // show() runs before setContentView because AlertDialog sets up its own content when it is
        // first shown; replacing the content afterwards keeps the custom layout from being
        // overwritten.
        mAlertDialog.show();
        Window mWindow = mAlertDialog.getWindow();
        // True lets a tap outside the window cancel the dialog; false keeps it open until
        // dismiss() is called.
        mAlertDialog.setCanceledOnTouchOutside(isOutSideClick);
        mWindow.setContentView(R.layout.dialog);
        mTv_leftButton = (TextView) mWindow.findViewById(R.id.dialog_tv_left);
        mTv_rightButton = (TextView) mWindow.findViewById(R.id.dialog_tv_right);
        mTv_telephone = (TextView) mWindow.findViewById(R.id.dialog_tv_telphone);
        mLv_version = (LinearLayout) mWindow.findViewById(R.id.dialog_lv_checkversion);
        mCurrent_version = (TextView) mWindow.findViewById(R.id.dialog_tv_current_version);
        mLatestversion = (TextView) mWindow.findViewById(R.id.dialog_tv_latestversion);
        mTv_one_choose = (TextView) mWindow.findViewById(R.id.dialog_one_choose);
        mLl_two_choose = (LinearLayout) mWindow.findViewById(R.id.dialog_two_choose);
        mLl_askForOffSign = (LinearLayout) mWindow.findViewById(R.id.dialog_ll_askForOffSign);
        mLl_untoward = (LinearLayout) mWindow.findViewById(R.id.dialog_ll_untowardeffect);
        // Each type sets visibility only for the sections it uses; a section that a case leaves
        // alone keeps whatever visibility the layout declares.
        switch (dialogType) {
            // An unknown type leaves the layout as inflated and registers no click listener, so no
            // tap reaches the ButtonListener.
            default:
                break;
            /*
             * 基础功能对话框
			 */
            case 0:
                // Type 0 shows the message and two buttons. Each styling argument uses -1 to mean
                // keep the layout default, and a null string keeps the layout text; for example,
                // leftBgResId = -1 with a drawable id in rightBgResId restyles only the right
                // button.
                mTv_telephone.setVisibility(View.VISIBLE);
                mLv_version.setVisibility(View.GONE);
                mLl_two_choose.setVisibility(View.VISIBLE);
                mTv_one_choose.setVisibility(View.GONE);
                if (title != null) {
                    mTv_telephone.setText(title);
                }
                if (leftButton != null) {
                    mTv_leftButton.setText(leftButton);
                }
                if (rightButton != null) {
                    mTv_rightButton.setText(rightButton);
                }
                if (leftBgResId != -1) {
                    mTv_leftButton.setBackgroundResource(leftBgResId);
                }
                if (rightBgResId != -1) {
                    mTv_rightButton.setBackgroundResource(rightBgResId);
                }
                if (leftTextColorResId != -1) {
                    // The argument is a colour resource id, resolved through the context's
                    // resources, not a packed ARGB value.
                    mTv_leftButton.setTextColor(mContext.getResources().getColor(leftTextColorResId));
                }
                if (rightTextColorResId != -1) {
                    mTv_rightButton.setTextColor(mContext.getResources().getColor(rightTextColorResId));
                }
                mTv_leftButton.setOnClickListener(this);
                mTv_rightButton.setOnClickListener(this);
                break;
            /*
             * 版本检测对话框
			 */
            case 1:
                // Type 1 swaps the message for the version block: title is the current version and
                // latestVersionStr the newer one, and button handling matches type 0.
                mTv_telephone.setVisibility(View.GONE);
                mLv_version.setVisibility(View.VISIBLE);
                mLl_two_choose.setVisibility(View.VISIBLE);
                mTv_one_choose.setVisibility(View.GONE);
                if (title != null) {
                    mCurrent_version.setText(title);
                }
                if (latestVersionStr != null) {
                    mLatestversion.setText(latestVersionStr);
                }
                if (leftButton != null) {
                    mTv_leftButton.setText(leftButton);
                }
                if (rightButton != null) {
                    mTv_rightButton.setText(rightButton);
                }
                if (leftBgResId != -1) {
                    mTv_leftButton.setBackgroundResource(leftBgResId);
                }
                if (rightBgResId != -1) {
                    mTv_rightButton.setBackgroundResource(rightBgResId);
                }
                if (leftTextColorResId != -1) {
                    mTv_leftButton.setTextColor(mContext.getResources().getColor(leftTextColorResId));
                }
                if (rightTextColorResId != -1) {
                    mTv_rightButton.setTextColor(mContext.getResources().getColor(rightTextColorResId));
                }
                mTv_leftButton.setOnClickListener(this);
                mTv_rightButton.setOnClickListener(this);
                break;
            /*
             * 单选-普通Dialog -确定
			 */
            case 2:
                // Type 2 shows the message with one button; that button takes its styling from the
                // left-side arguments, and the right-side ones are ignored.
                mTv_telephone.setVisibility(View.VISIBLE);
                mLv_version.setVisibility(View.GONE);
                mLl_two_choose.setVisibility(View.GONE);
                mTv_one_choose.setVisibility(View.VISIBLE);
                if (title != null) {
                    mTv_telephone.setText(title);
                }
                // rightButton acts only as a flag here: any non-null value sets the fixed text 确定
                // and its own content is never displayed, while null keeps the layout's text.
                if (rightButton != null) {
                    mTv_one_choose.setText("确定");
                }
                if (leftBgResId != -1) {
                    mTv_one_choose.setBackgroundResource(leftBgResId);
                }
                if (leftTextColorResId != -1) {
                    mTv_one_choose.setTextColor(mContext.getResources().getColor(leftTextColorResId));
                }
                mTv_one_choose.setOnClickListener(this);
                break;
			/*
			 * 单选-请假对话框
			 */
            case 3:
                // Type 3 hides the message, shows mLl_askForOffSign above the single button, and
                // leaves mLl_untoward at its layout visibility.
                mTv_telephone.setVisibility(View.GONE);
                mLv_version.setVisibility(View.GONE);
                mLl_two_choose.setVisibility(View.GONE);
                mTv_one_choose.setVisibility(View.VISIBLE);
                mLl_askForOffSign.setVisibility(View.VISIBLE);
                if (rightButton != null) {
                    mTv_one_choose.setText("确定");
                }
                if (leftBgResId != -1) {
                    mTv_one_choose.setBackgroundResource(leftBgResId);
                }
                if (leftTextColorResId != -1) {
                    mTv_one_choose.setTextColor(mContext.getResources().getColor(leftTextColorResId));
                }
                mTv_one_choose.setOnClickListener(this);
                break;
            /*
             * 单选-意外对话框
			 */
            case 4:
                // Type 4 works like type 3 but hides mLl_askForOffSign explicitly and shows
                // mLl_untoward instead; title is not used by types 3 or 4.
                mTv_telephone.setVisibility(View.GONE);
                mLv_version.setVisibility(View.GONE);
                mLl_two_choose.setVisibility(View.GONE);
                mTv_one_choose.setVisibility(View.VISIBLE);
                mLl_askForOffSign.setVisibility(View.GONE);
                mLl_untoward.setVisibility(View.VISIBLE);
                if (rightButton != null) {
                    mTv_one_choose.setText("确定");
                }
                if (leftBgResId != -1) {
                    mTv_one_choose.setBackgroundResource(leftBgResId);
                }
                if (leftTextColorResId != -1) {
                    mTv_one_choose.setTextColor(mContext.getResources().getColor(leftTextColorResId));
                }
                mTv_one_choose.setOnClickListener(this);
                break;

        }
        // Returns this so the caller keeps a handle for dismiss() or setOnKeyListener after
        // showing.
        return this;
    }

    /**
     * 事件监听
     * @param listener
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener){
        // Precondition: show() must have been called, because mAlertDialog is assigned only there
        // and is dereferenced here.
        mAlertDialog.setOnKeyListener(listener);
    }

    /**
     * @描述：按钮事件监听
     */
    public interface ButtonListener {
        /**
         * leftButton
         */
        void onLeftClick();

        /**
         * rightButton.
         */
        void onRightClick();

        /**
         * oneChooseButton
         */
        void onOneChoose();
    }

    /**
     * @描述：退出对话框
     */
    public void dismiss() {
        // Does nothing before the first show(); otherwise closes the dialog created by the latest
        // show().
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. A null listener makes every tap a no-op, and none of the
        // listener branches closes the dialog.
        switch (v.getId()) {
            case R.id.dialog_tv_left:
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            case R.id.dialog_tv_right:
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
            case R.id.dialog_one_choose:
                if (listener != null) {
                    listener.onOneChoose();
                }
                break;
            case R.id.dialog_cancle_btn:
                dismiss();
                break;
            case R.id.dialog_left_btn:
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            case R.id.dialog_right_btn:
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
            default:
                break;

        }
    }
}
