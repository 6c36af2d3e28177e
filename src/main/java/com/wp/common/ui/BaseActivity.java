/*
 * Supplies the shared behaviour that app screens extend. onCreate creates a ToolOfSafe, caches the
 * title-bar views by id and resets the fullscreen flag; the startActivity overrides, onResume and
 * onDestroy then rely on that ToolOfSafe. Title setup flows from the initTitle overloads through
 * two setTitle wrappers into the nine-argument setTitle, which wires the back, right and
 * second-right slots and pads the bar under a translucent status bar. Dialogs share one lazily
 * created ToolOfDialog, while the toast and progress dialog are single reused instances that
 * onDestroy dismisses and drops.
 */
package com.wp.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.AnalyticsConfig;
import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfDialog;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.DbLoader;
import com.wp.common.database.logics.UserDbManager;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.FrameActivity;
import com.norneto.yunxiyaoxie.activity.MainActivity;
import com.norneto.yunxiyaoxie.activity.MainNavigateActivity;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.norneto.yunxiyaoxie.activity.YXAFirstActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    protected static boolean isYoumeng = true;
    /**
     * Static, so the value is shared by every activity instance and outlives any one screen.
     */
    public static boolean isFreshAccount = false;

    /**
     * Incremented in onCreate and decremented at the end of onDestroy, so it counts instances
     * created and not yet destroyed.
     */
    public static int numActivity = 0;
    public ViewGroup topTitle;
    public TextView titleText;
    private TextView titleLong;
    protected View titleBack;
    protected View titleBackBg;
    protected TextView titleBackTx;
    protected View titleRightOut;
    protected ImageView titleRightBg;
    protected TextView titleRightTx;
    protected View titleRightOut0;
    protected ImageView titleRightBg0;


    protected LayoutInflater inflater;
    public ToolOfSafe toolOfSafe;
    /**
     * These refresh flags and tabPosition are static, so one screen can set them and another can
     * read them later.
     */
    public static boolean isFreshOrders = false; //刷新订单列表
    public static boolean isFreshOrderDetail = false; //刷新订单详情
    public static boolean isFreshDevices = false; //刷新设备列表
    public static boolean isFreshExperience = false;
    public static int tabPosition = 0;

    /**
     * Ready-made listener that closes the current screen, usable as the back-button handler passed
     * to initTitle.
     */
    public View.OnClickListener finishBaseActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    boolean isFull = false;
    public ToolOfDialog toolOfDialogSuper = null;
    /**
     * Default button action for the confirm dialogs when a caller passes null; getSuperDialog
     * creates the helper if needed, so the null check always passes.
     */
    private View.OnClickListener onDialogDismiss = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getSuperDialog() != null) {
                getSuperDialog().dismissDialog();
            }

        }
    };
    private Dialog progressDialog = null;
    private AnimationDrawable freshAnimation = null;
    private Toast toast = null;

    /**
     * Records the intent with ToolOfSafe, then, when this activity is embedded in a parent
     * activity, lets the parent start it so the result is delivered to the parent's
     * onActivityResult.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        toolOfSafe.setIntent(intent);
        Activity activity = getParent();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * toolOfSafe is created here, and startActivity, onResume and onDestroy dereference it, so
     * subclasses must call super.onCreate before using those paths.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        numActivity++;
        AnalyticsConfig.enableEncrypt(true);
        toolOfSafe = new ToolOfSafe(BaseActivity.this);
        toolOfSafe.checkIntent();
        inflater = LayoutInflater.from(this);
        findTitle();
        initStatus();

    }

    public void checkProtect() {
        toolOfSafe.checkProtect();
    }

    /**
     * Sets only the FULLSCREEN bit and keeps the other window flags; showStatusBar clears the same
     * bit.
     */
    protected void hideStatusBar() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    /**
     * Uses the display's width and height in pixels, so the rectangle is anchored at 0,0.
     */
    protected Rect getWindowRect() {
        WindowManager windowManager = getWindowManager();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        return new Rect(0, 0, screenWidth, screenHeight);
    }

    /**
     * Resizes the scroll container only when no content dimension is given or the content plus
     * title would leave no more than one bottom margin free. Example: window 1920, status bar 60,
     * content 1500, title 150, margin 30 gives 1860 - 1650 = 210 > 30, so nothing changes; with
     * resId null the height becomes 1860 - 4*30 = 1740.
     */
    protected void setBottom(Integer resId, RelativeLayout bgScrollView) {
        Rect windowRect = getWindowRect();
        int statusBarHeight = getStatusBarHeight();
        int totalHeight = 0;
        if (resId != null) {
            totalHeight = (int) getResources().getDimension(resId);
        }
        totalHeight += (int) getResources().getDimension(R.dimen.title_height);
        int windowHeight = windowRect.height() - statusBarHeight;
        int marginB = (int) getResources().getDimension(R.dimen.page_margin_bottom);
        if (resId == null || windowHeight - totalHeight <= marginB) {
            // The container's layout params must be RelativeLayout.LayoutParams, which holds only
            // when its parent is a RelativeLayout.
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) bgScrollView.getLayoutParams();
            layout.height = windowHeight - marginB * 4;
            LogActs.i("height-->" + layout.height);
            bgScrollView.setLayoutParams(layout);
            bgScrollView.requestLayout();
        }
    }

    protected int getTitleOrgHeight() {
        return getResources().getDimensionPixelSize(R.dimen.title_height);
    }

    /**
     * Reads the platform's internal status_bar_height resource id through reflection and converts
     * it to pixels; any failure is printed and 0 is returned.
     */
    protected int getStatusBarHeight() {
        int height = 0;
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
            height = statusBarHeight;
            return height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * On KitKat and later, makes the status bar translucent and grows the title bar by the
     * status-bar height, padding its top by the same amount. Example: title 150 and status bar 60
     * give height 210 and top padding 60. Without a title bar, the first content child is padded
     * instead, except in the three listed activity classes.
     */
    protected void setTitleStatusLayout(View topTitle) {
        if (topTitle == null) {
            topTitle = (ViewGroup) findViewById(R.id.topTitle);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int titleBarHeight = getStatusBarHeight();
            int titleOrgHeight = getTitleOrgHeight();
            boolean isYA = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (topTitle != null) {
                    ViewGroup.LayoutParams lp = topTitle.getLayoutParams();
                    lp.height = titleOrgHeight + titleBarHeight;
                    topTitle.setLayoutParams(lp);
                    topTitle.setPadding(0, titleBarHeight, 0, 0);
                } else {
                    isYA = this instanceof FrameActivity || this instanceof MainNavigateActivity || this instanceof MainActivity;
                    if (!isYA) {
                        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        content.setPadding(0, titleBarHeight, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Every check-list overload ends in the four-argument version below, with null standing for no
     * checked ids or no click listener.
     */
    public void showCheckListDialog(List<?> items, AdapterView.OnItemClickListener onItemClickListener, ArrayList<String> checkedIds) {
        showCheckListDialog(items, onItemClickListener, checkedIds, null);
    }

    /**
     * getIdentifier returns 0 when no drawable with that name exists in this package.
     */
    protected int getDrawableId(String id) {
        return getResources().getIdentifier(id, "drawable", getPackageName());
    }

    public void showCheckListDialog(List<?> items, AdapterView.OnItemClickListener onItemClickListener, ArrayList<String> checkedIds, View.OnClickListener onClickListener) {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        toolOfDialogSuper.showCheckList(items, onItemClickListener, checkedIds, onClickListener);
    }

    /**
     * The list returned by Arrays.asList is backed by the array, so later changes to the array
     * show in the list.
     */
    public void showCheckListDialog(String[] arr, AdapterView.OnItemClickListener onItemClickListener) {
        showCheckListDialog(Arrays.asList(arr), onItemClickListener);
    }

    public void showCheckListDialog(List<?> items, AdapterView.OnItemClickListener onItemClickListener) {
        showCheckListDialog(items, onItemClickListener, null, null);
    }

    /**
     * Null button listeners are replaced with onDialogDismiss so each button at least closes the
     * dialog.
     */
    public void showComfirmDialog(DialogInterface.OnDismissListener onCancelListener, View.OnClickListener onConfirmListener, View.OnClickListener onCancelClickListener, String title, CharSequence content) {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        if (onConfirmListener == null) {
            onConfirmListener = onDialogDismiss;
        }
        if (onCancelClickListener == null) {
            onCancelClickListener = onDialogDismiss;
        }
        toolOfDialogSuper.showComfirmDialog(onCancelListener, onConfirmListener, onCancelClickListener, title, content);
    }

    public void showComfirmDialog(DialogInterface.OnDismissListener onCancelListener, View.OnClickListener onConfirmListener, View.OnClickListener onCancelClickListener, String title, CharSequence content, boolean isVertical) {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        if (onConfirmListener == null) {
            onConfirmListener = onDialogDismiss;
        }
        if (onCancelClickListener == null) {
            onCancelClickListener = onDialogDismiss;
        }
        toolOfDialogSuper.showComfirmDialog(onCancelListener, onConfirmListener, onCancelClickListener, title, content, isVertical);
    }

    public void showComfirmDialog(View.OnClickListener onConfirmListener, View.OnClickListener onCancelClickListener, String title, CharSequence content) {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        if (onConfirmListener == null) {
            onConfirmListener = onDialogDismiss;
        }
        if (onCancelClickListener == null) {
            onCancelClickListener = onDialogDismiss;
        }
        toolOfDialogSuper.showComfirmDialog(onConfirmListener, onCancelClickListener, title, content);
    }

    public void showComfirmDialog(View.OnClickListener onConfirmListener, View.OnClickListener onCancelClickListener, String title, CharSequence content, String confirmTx, String cancelTx) {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        if (onConfirmListener == null) {
            onConfirmListener = onDialogDismiss;
        }
        if (onCancelClickListener == null) {
            onCancelClickListener = onDialogDismiss;
        }
        // Passes no dismiss listener and false for the final flag, and adds custom button texts.
        toolOfDialogSuper.showComfirmDialog(null, onConfirmListener, onCancelClickListener, title, content, confirmTx, cancelTx, false);
    }

    public void showComfirmCheckDialog(View.OnClickListener onConfirmListener, View.OnClickListener onCancelClickListener, String title, CharSequence content, String confirmTx, String cancelTx) {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        if (onConfirmListener == null) {
            onConfirmListener = onDialogDismiss;
        }
        if (onCancelClickListener == null) {
            onCancelClickListener = onDialogDismiss;
        }
        // Hands ToolOfDialog the cancel listener before the confirm listener, the reverse of the
        // order used in showComfirmDialog.
        toolOfDialogSuper.showComfirmCheckDialog(null, onCancelClickListener, onConfirmListener, title, content, confirmTx, cancelTx, false);
    }

    /**
     * Creates the helper if it is missing, so the value comes from a fresh ToolOfDialog when no
     * dialog has been shown yet.
     */
    public int getCheckId() {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        return toolOfDialogSuper.getCheckId();
    }

    public void showEnsureDialog(DialogInterface.OnDismissListener onCancelListener, View.OnClickListener onConfirmListener, String title, String content) {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        if (onConfirmListener == null) {
            onConfirmListener = onDialogDismiss;
        }
        toolOfDialogSuper.showEnsureDialog(onCancelListener, onConfirmListener, title, content);
    }

    public void showEnsureDialog(View.OnClickListener onConfirmListener, String title, String content) {
        showEnsureDialog(null, onConfirmListener, title, content);
    }

    /**
     * Resolves the string resource first; an unknown id throws Resources.NotFoundException.
     */
    public void showEnsureDialog(View.OnClickListener onConfirmListener, String title, int content) {
        showEnsureDialog(onConfirmListener, title, getResources().getString(content));
    }


    /**
     * Lazily creates the single dialog helper that every dialog method on this screen shares.
     */
    public ToolOfDialog getSuperDialog() {
        if (toolOfDialogSuper == null) {
            toolOfDialogSuper = new ToolOfDialog(BaseActivity.this);
        }
        return toolOfDialogSuper;
    }

    /**
     * Unlike getSuperDialog, this does not create the helper, so it does nothing before any dialog
     * has been shown.
     */
    public void dismissInfoDialog() {
        if (toolOfDialogSuper != null)
            toolOfDialogSuper.dismissDialog();
    }

    protected void cancelMgs() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Cancels the previous toast so a new message replaces it instead of queueing behind it; while
     * finishing, it only drops the reference and shows nothing.
     */
    public void showMgs(int str) {
        if (isFinishing()) {
            toast = null;
        } else {
            cancelMgs();
            toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void showMgs(String str) {
        if (isFinishing()) {
            toast = null;
        } else {
            cancelMgs();
            toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Builds the progress dialog once, holding a plain ProgressBar that outside touches cannot
     * dismiss, and reuses it on later calls; while finishing, it only drops the reference.
     */
    public void showProgress() {
        if (isFinishing()) {
            progressDialog = null;
        } else {
            if (progressDialog == null) {
                progressDialog = new Dialog(this, R.style.ProgressDialog);
                progressDialog.setCanceledOnTouchOutside(false);
                ProgressBar freshBg = new ProgressBar(this);
                progressDialog.setContentView(freshBg);

            }
            if (freshAnimation != null) {
                freshAnimation.start();
            }
            progressDialog.show();
        }

    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (freshAnimation != null) {
            freshAnimation.stop();
        }
    }


    /**
     * Records every launched intent with ToolOfSafe before starting it.
     */
    @Override
    public void startActivity(Intent intent) {
        toolOfSafe.setIntent(intent);
        super.startActivity(intent);
    }

    /**
     * Runs the ToolOfSafe protection check when it is enabled, and reports resume to the push SDK
     * for every screen except YXAFirstActivity; onPause mirrors this.
     */
    protected void onResume() {
        super.onResume();
        if (toolOfSafe.isProtect()) {
            checkProtect();
        }
        if (!(this instanceof YXAFirstActivity)) {
            JPushInterface.onResume(this);
        }
    }

    protected void onPause() {
        super.onPause();
        if (!(this instanceof YXAFirstActivity)) {
            JPushInterface.onPause(this);
        }
    }


    /**
     * Dismisses the dialog, toast and progress UI before super.onDestroy, then unregisters
     * ToolOfSafe; the counter is decremented last.
     */
    protected void onDestroy() {
        if (toolOfDialogSuper != null) {
            toolOfDialogSuper.dismissDialog();
        }
        cancelMgs();
        dismissProgress();
        toast = null;
        progressDialog = null;
        toolOfSafe.unRegiste();
        super.onDestroy();
        numActivity--;
    }

    /**
     * Despite its name, this always passes false to ToolOfSafe.setCheck.
     */
    protected void setIsCheck() {
        toolOfSafe.setCheck(false);
    }


    /**
     * Each initTitle overload fills the unused arguments with null and goes through the private
     * six-argument setTitle, which adds null for the second right slot and its icon.
     */
    protected void initTitle(View.OnClickListener onBackClickListener, View.OnClickListener onRightClickListener, Integer resId, String defaultTx, Integer titleId) {
        setTitle(onBackClickListener, onRightClickListener, resId, defaultTx, null, titleId);
    }

    public void initTitle(View.OnClickListener onBackClickListener, View.OnClickListener onRightClickListener, Integer resId, String defaultTx, String title) {
        setTitle(onBackClickListener, onRightClickListener, resId, defaultTx, title, null);
    }

    protected void initTitle(View.OnClickListener onBackClickListener, View.OnClickListener onRightClickListener, Integer resId, String title) {
        setTitle(onBackClickListener, onRightClickListener, resId, null, title, null);
    }

    protected void initTitle(View.OnClickListener onBackClickListener, Integer titleId) {
        setTitle(onBackClickListener, null, null, null, null, titleId);

    }

    protected void initTitle(View.OnClickListener onBackClickListener, String title) {
        setTitle(onBackClickListener, null, null, null, title, null);

    }

    private void setTitle(View.OnClickListener onBackClickListener, View.OnClickListener onRightClickListener, Integer resId, String defaultTx, String title, Integer titleId) {
        setTitle(onBackClickListener, onRightClickListener, null, null, resId, defaultTx, title, titleId);
    }

    /**
     * The parameter names differ from the nine-argument version, but the values map in order: the
     * first is the back handler and the third is the second right slot handler.
     */
    public void setTitle(View.OnClickListener toLoginOut, View.OnClickListener onRightClickListener, View.OnClickListener goSettings, Integer resId, Integer uncheckResId, String defaultTx, String title, Integer titleId) {
        setTitle(toLoginOut, onRightClickListener, goSettings, resId, uncheckResId, defaultTx, title, titleId, null);
    }

    /**
     * Looks up the title views again when topTitle is still null, for example when no layout with
     * those ids was present during onCreate.
     */
    public void setTitle(View.OnClickListener onBackClickListener, View.OnClickListener onRightClickListener, View.OnClickListener onRight0ClickListener, Integer resId0, Integer resId, String defaultTx, String title, Integer titleId, Integer encryptColor) {
        if (topTitle == null) {
            findTitle();
        }
        if (titleBack != null) {
            // On YXAFirstActivity the back slot becomes a text button that opens the login screen
            // when no user is logged in; when a user is logged in, it is hidden but keeps its
            // space.
            if (this instanceof YXAFirstActivity) {
                if (!ToolOfSafe.isLoginSUP(UserDbManager.instance(this).queryLoginBean())) {
                    titleBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent loginIn = new Intent();
                            loginIn = new Intent(BaseActivity.this, XBZLoginActivity.class);
                            startActivity(loginIn);
                        }
                    });
                    titleBack.setVisibility(View.VISIBLE);
                    titleBackBg.setVisibility(View.INVISIBLE);
                    titleBackTx.setText("登录");
                    // The color is also stored in the view's tag, as the right text does below.
                    if(encryptColor != null) {
                        titleBackTx.setTextColor(encryptColor);
                        titleBackTx.setTag(encryptColor);
                    }
                } else {
                    titleBack.setVisibility(View.INVISIBLE);
                }
            } else {
                // A null back handler clears the click listener but leaves the visibility the
                // layout already set.
                titleBack.setOnClickListener(onBackClickListener);
                if (onBackClickListener != null) {
                    titleBack.setVisibility(View.VISIBLE);
                }
            }
        }
        // the same color was already applied
        if (titleRightTx != null && encryptColor != null) {
            Object o = titleRightTx.getTag();
            if (o != null) {
                if (encryptColor == o) {
                    // Returning here skips the status-bar layout, the title text and both right
                    // slots; only the back slot above has been updated.
                    return;
                }
            }
        }
        setTitleStatusLayout(topTitle);
        // An explicit title wins over titleId; a failed resource lookup is ignored and leaves the
        // title as passed.
        if (TextUtils.isEmpty(title) && titleId != null) {
            try {
                title = getString(titleId);
            } catch (Exception e) {

            }
        }
        if (titleRightOut != null) {
            titleRightOut.setOnClickListener(onRightClickListener);
            if (onRightClickListener != null) {
                titleRightOut.setVisibility(View.VISIBLE);
            }
            if (resId != null && titleRightBg != null) {
                titleRightOut.setVisibility(View.VISIBLE);
                titleRightBg.setVisibility(View.VISIBLE);
                titleRightBg.setImageResource(resId);
            }
            // Whenever the layout has titleRightTx, the right slot is shown and its text set, even
            // when defaultTx is null.
            if (titleRightTx != null) {
                if(encryptColor != null) {
                    titleRightTx.setTextColor(encryptColor);
                    titleRightTx.setTag(encryptColor);
                }
                titleRightOut.setVisibility(View.VISIBLE);
                titleRightTx.setVisibility(View.VISIBLE);
                titleRightTx.setText(defaultTx);
            }
        }
        if (titleRightOut0 != null) {
            titleRightOut0.setOnClickListener(onRight0ClickListener);
            if (onRight0ClickListener != null && titleRightOut0 != null) {
                titleRightOut0.setVisibility(View.VISIBLE);
            }
            if (resId0 != null && titleRightBg0 != null) {
                titleRightOut0.setVisibility(View.VISIBLE);
                titleRightBg0.setVisibility(View.VISIBLE);
                titleRightBg0.setImageResource(resId0);
            }
            // A visible second right slot moves the title from titleText to titleLong. Both views
            // are dereferenced without null checks, so a layout with titleRightOut0 must also have
            // both.
            if (titleRightOut0 != null && titleRightOut0.getVisibility() == View.VISIBLE) {
                titleText.setVisibility(View.INVISIBLE);
                titleLong.setVisibility(View.VISIBLE);
                titleLong.setText(title);
                if(encryptColor != null) {
                    titleLong.setTextColor(encryptColor);
                }
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleLong.setVisibility(View.INVISIBLE);
            }
        }
        // titleText always gets the title, even when titleLong is the one shown.
        if (titleText != null) {
            if(encryptColor != null) {
                titleText.setTextColor(encryptColor);
            }
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            TextPaint tp = titleText.getPaint();
            tp.setFakeBoldText(true);
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(title)) {
            // Counts bytes in the platform's default charset, UTF-8 on Android, so "登录" is 6 bytes
            // and about six Chinese characters fit. For short titles, side slots set to GONE
            // become INVISIBLE so they keep their space in the bar.
            if (title.getBytes().length <= 20) {
                if (titleBack != null && titleBack.getVisibility() == View.GONE) {
                    titleBack.setVisibility(View.INVISIBLE);
                }
                if (titleRightOut != null && titleRightOut.getVisibility() == View.GONE) {
                    titleRightOut.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Copies the bundled address database to its working name; any failure is printed and ignored,
     * so callers get no error.
     */
    protected void initWithApiKey() {
        try {//初始化数据库
            DbLoader.copyDatabase(this, "addr_src.db", "addr.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This class does not call init, setActions or findViews; subclasses decide when to call them.
     */
    public abstract void init(Bundle savedInstanceState);

    public abstract void setActions();

    public abstract void findViews();

    /**
     * Called from onCreate, so a subclass override runs before the subclass's own onCreate code
     * that follows super.onCreate.
     */
    protected void initStatus() {
        isFull = false;
    }

    protected void showStatusBar() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty hook that subclasses may override to receive new data.
     */
    public void updateData(Object... params) {
    }

    /**
     * Any id missing from the current layout yields a null field; setTitle checks most of these
     * before using them.
     */
    private void findTitle() {
        titleBack = findViewById(R.id.titleBack);
        titleBackBg = findViewById(R.id.titleBackBg);
        titleBackTx = (TextView) findViewById(R.id.titleBackTx);
        titleText = (TextView) findViewById(R.id.title);
        titleLong = (TextView) findViewById(R.id.titleLong);
        titleRightOut0 = findViewById(R.id.titleRightOut0);
        titleRightBg0 = (ImageView) findViewById(R.id.titleRightBg0);
        titleRightOut = findViewById(R.id.titleRightOut);
        titleRightBg = (ImageView) findViewById(R.id.titleRightBg);
        titleRightTx = (TextView) findViewById(R.id.titleRightTx);
        topTitle = (ViewGroup) findViewById(R.id.topTitle);
    }
}
