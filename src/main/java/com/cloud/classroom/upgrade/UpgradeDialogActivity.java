/*
 * Shows the upgrade prompt as a dialog over an otherwise empty, full-screen activity, chosen by
 * the extras it was started with. A plain "message" string gets a one-button notice, and an
 * AppVersionInfo gets the upgrade dialog. In the upgrade dialog, the forceUpgrade flag decides
 * what confirm, cancel and back do. When forceUpgrade is "0", confirming hands the download to
 * UpgradeDownLoadService and closes. Otherwise, confirming opens UpgradeActivity, and cancel or
 * back on "1" exits the whole app. The activity holds whichever dialog it built so onDestroy can
 * dismiss it.
 */
package com.cloud.classroom.upgrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.UpgradeAppDialog;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 更新提示对话框
 *
 */
public class UpgradeDialogActivity extends Activity {

    private String message = "";
    /**
     * Set only by showMessageDialog; onDestroy checks it first.
     */
    private CommonDialog dilaog;
    /**
     * Set only by showUpgradeAppDialog; onCreate builds either this or the message dialog, never
     * both.
     */
    UpgradeAppDialog upgradeAppDialog;
    /**
     * Stays null unless the launching intent carried an "AppVersionInfo" extra, and onCreate uses
     * that null check to pick which dialog to show.
     */
    private AppVersionInfo appVersionInfo;


    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        // "message" wins: if both extras are present, only the message is read and the message
        // dialog is shown.
        if (bundle != null && bundle.containsKey("message")) {
            message = bundle.getString("message");
        } else if (bundle != null && bundle.containsKey("AppVersionInfo")) {
            appVersionInfo = (AppVersionInfo) bundle
                    .getSerializable("AppVersionInfo");
        }

    }

    /**
     * 开启下载服务
     *
     * @param appVersionInfo
     */
    private void startService(AppVersionInfo appVersionInfo) {
        // Private overload of Context.startService: it builds the download request and then calls
        // the Intent version.
        String title = getResources()
                .getString(R.string.upgrade_download_title);
        // The intent targets the service through the application context, so the download is not
        // tied to this activity, which finishes right after.
        Intent intent = new Intent(ClassRoomApplication.getInstance(),
                UpgradeDownLoadService.class);
        intent.setAction(UpgradeDownLoadService.ACTION_ADD_TO_DOWNLOAD);
        // The file name is fixed, so each download saves to the same path under
        // UpgradeActivity.RootFilePath; the service deletes any earlier copy before downloading.
        UpgradeDownLoadBean fileBean = new UpgradeDownLoadBean(
                appVersionInfo.getSourceUrl(), "upgrade.apk", title,
                UpgradeActivity.RootFilePath);
        // Without this call the bean's icon id stays -1, and the service uses it as the
        // notification's small icon.
        fileBean.setLocalIconResourceId(R.drawable.notification_icon);
        intent.putExtra(UpgradeDownLoadService.EXTRA_DOWNLOAD_DATA, fileBean);
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleExtras();
        // The dialog is the only visible content; tapping the bare layout behind it closes the
        // activity.
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.setContentView(layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // An AppVersionInfo extra takes priority; otherwise the message (empty if none was passed)
        // is shown with a fixed title.
        if (appVersionInfo != null) {
            showUpgradeAppDialog(appVersionInfo);
        } else {
            showMessageDialog("提示", message);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving its activity when finish() or exitApp
        // tears it down.
        if (dilaog != null)
            dilaog.dismiss();
        else if (upgradeAppDialog != null) {
            upgradeAppDialog.dismiss();
        }
    }

    public void showMessageDialog(String title, String msg) {
        dilaog = new CommonDialog(this);

        dilaog.setMsg(msg);
        dilaog.setTitle(title);
        dilaog.setShowOkButtonText("确认");
        // Confirming only closes the dialog; the activity stays until the user taps the background
        // layout.
        dilaog.setListener(new CommonDialog.OnCommonDialog() {

            public void OnClick(boolean bOk, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
        dilaog.show();
    }

    public void showUpgradeAppDialog(final AppVersionInfo appVersionInfo) {
        upgradeAppDialog = new UpgradeAppDialog(this);
        upgradeAppDialog.setTitle("更新提示");
        // Example: version "2.1" with summary "Fixes" gives "发现新的版本(2.1):\nFixes"; with no summary
        // it gives just "发现新的版本(2.1)".
        String summary = CommonUtils.nullToString(appVersionInfo.getSummary());
        if (!summary.equals("")) {
            summary = ":\n" + summary;
        }
        upgradeAppDialog.setMsg("发现新的版本(" + appVersionInfo.getVersion() + ")"
                + summary);
        upgradeAppDialog.setOkButtonText("下载安装");
        upgradeAppDialog.setCancletext("取消");
        // Non-cancelable, so back and outside taps do not close the dialog on their own; the key
        // listener below handles back itself.
        upgradeAppDialog.setCancelable(false);
        upgradeAppDialog
                .setListener(new UpgradeAppDialog.OnUpgradeAppDialog() {
                    public void OnClick(boolean bOk,
                                        UpgradeAppDialog dialog) {
                        if (bOk) {
                            dialog.dismiss();
                            // With "0", the download runs as a background service and the app
                            // stays usable; any other value sends the user to the full
                            // UpgradeActivity screen.
                            if (appVersionInfo.getForceUpgrade().equals("0")) {
                                startService(appVersionInfo);
                                finish();
                            } else {
                                // 转到更新下载界面
                                Intent intent = new Intent(
                                        UpgradeDialogActivity.this,
                                        UpgradeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(
                                        "AppVersionInfo", appVersionInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            // Cancel acts only on "0" (close) and "1" (toast, then exit the app);
                            // no branch runs for other values.
                            if (appVersionInfo.getForceUpgrade()
                                    .equals("0")) {
                                dialog.dismiss();
                                finish();
                            } else if (appVersionInfo
                                    .getForceUpgrade().equals("1")) {
                                CommonUtils.showShortToast(UpgradeDialogActivity.this,
                                        "必须更新到新版本后才能继续使用");
                                dialog.dismiss();
                                ClassRoomApplication.getInstance().exitApp(
                                        UpgradeDialogActivity.this, true);
                            }
                        }

                    }
                });
        upgradeAppDialog
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // This runs for both key-down and key-up of back, so either branch can
                        // fire twice for one press.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (appVersionInfo.getForceUpgrade().equals(
                                    "1")) {
                                CommonUtils.showShortToast(UpgradeDialogActivity.this,
                                        "必须更新到新版本后才能继续使用");
                                upgradeAppDialog.dismiss();
                                ClassRoomApplication.getInstance().exitApp(
                                        UpgradeDialogActivity.this, true);
                            } else if (appVersionInfo
                                    .getForceUpgrade().equals("0")) {
                                upgradeAppDialog.dismiss();
                                finish();
                            }
                        }
                        // Returning false leaves the event unconsumed; because the dialog is
                        // non-cancelable, default back handling does not close it.
                        return false;
                    }
                });
        upgradeAppDialog.show();
    }

}
