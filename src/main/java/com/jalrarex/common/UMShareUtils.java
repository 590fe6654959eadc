/*
 * Shows a bottom share sheet and forwards the chosen platform to the Umeng social SDK.
 * showUMengSharePop stores the activity, title, text, URL and image in fields, builds the
 * PopupWindow and its listeners only on the first call, then dims the activity window and shows
 * the sheet. Because the listeners read those fields when clicked, later calls share new content
 * through the same popup. Each platform button closes the sheet and calls share, which checks that
 * the client app is installed before sending; umShareListener reports the outcome as toasts, and
 * onActivityResult forwards results to UMShareAPI.
 */
package com.jalrarex.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UMShareUtils {
    /**
     * Used for SDK lookups, inflation and toasts; window dimming and ShareAction use the Activity
     * given to showUMengSharePop instead.
     */
    private Context context;
    /**
     * Created on the first installed-client share and reused afterwards, so it stays bound to the
     * activity of that first share.
     */
    private ShareAction shareAction;

    public UMShareUtils(Context context) {
        this.context = context;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built once by the first showUMengSharePop call and reused for every later call.
     */
    private PopupWindow selectPhotoPop;
    private View selectPhotoView;
    /**
     * Content of the latest showUMengSharePop call; the click listeners read these at click time
     * rather than values captured when they were created.
     */
    private Activity shareActivity;
    private String shareTitle;
    private String shareText;
    private String shareTargetUrl;
    private UMImage shareImage;

    public void showUMengSharePop(final Activity activity, View v, final String title, final String text, final String targetUrl, final UMImage image) {
        shareActivity = activity;
        shareTitle = title;
        shareText = text;
        shareTargetUrl = targetUrl;
        shareImage = image;
        // Inflation and listener setup run only once; later calls only refresh the share fields
        // set above.
        if (selectPhotoPop == null) {
            selectPhotoView = View.inflate(context, R.layout.layout_share_umeng, null);
            final TextView share_qqj = (TextView) selectPhotoView.findViewById(R.id.share_qqj);
            final TextView share_qqy = (TextView) selectPhotoView.findViewById(R.id.share_qqy);
            final TextView share_wxq = (TextView) selectPhotoView.findViewById(R.id.share_wxq);
            final TextView share_wxy = (TextView) selectPhotoView.findViewById(R.id.share_wxy);
            final TextView share_xlb = (TextView) selectPhotoView.findViewById(R.id.share_xlb);
            final Button share_cancel = (Button) selectPhotoView.findViewById(R.id.share_cancel);
            // Each platform button closes the sheet before sharing; share_qqj maps to QZONE,
            // share_qqy to QQ, share_wxq to WEIXIN_CIRCLE, share_wxy to WEIXIN and share_xlb to
            // SINA.
            share_qqj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses only while the sheet is showing; dismissing triggers the listener
                    // below that restores the window alpha.
                    if (selectPhotoPop != null &&selectPhotoPop.isShowing())
                        selectPhotoPop.dismiss();
                    share(SHARE_MEDIA.QZONE, shareActivity,shareTitle,shareText,shareTargetUrl,shareImage);
                }
            });
            share_qqy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectPhotoPop != null && selectPhotoPop.isShowing())
                        selectPhotoPop.dismiss();
                    share(SHARE_MEDIA.QQ, shareActivity,shareTitle,shareText,shareTargetUrl,shareImage);
                }
            });
            share_wxq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectPhotoPop != null && selectPhotoPop.isShowing())
                        selectPhotoPop.dismiss();
                    share(SHARE_MEDIA.WEIXIN_CIRCLE,shareActivity,shareTitle,shareText,shareTargetUrl,shareImage);
                }
            });
            share_xlb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectPhotoPop != null && selectPhotoPop.isShowing())
                        selectPhotoPop.dismiss();
                    share(SHARE_MEDIA.SINA,shareActivity,shareTitle,shareText,shareTargetUrl,shareImage);

                }
            });
            share_wxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectPhotoPop != null && selectPhotoPop.isShowing())
                        selectPhotoPop.dismiss();
                    share(SHARE_MEDIA.WEIXIN,shareActivity,shareTitle,shareText,shareTargetUrl,shareImage);
                }
            });
            // Cancel only closes the sheet, without calling share.
            share_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectPhotoPop != null && selectPhotoPop.isShowing())
                        selectPhotoPop.dismiss();
                }
            });
            selectPhotoPop = new PopupWindow(selectPhotoView);
            // Outside touches arrive as ACTION_OUTSIDE because outside touch is enabled below;
            // consuming the event and dismissing closes the sheet, and other events pass through.
            selectPhotoPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        selectPhotoPop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Full screen width, with height taken from the inflated layout.
            selectPhotoPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            selectPhotoPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            selectPhotoPop.setTouchable(true); // 设置PopupWindow可触摸
            selectPhotoPop.setFocusable(true); // 获取焦点
            selectPhotoPop.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
            selectPhotoPop.setBackgroundDrawable(new ColorDrawable());
            selectPhotoPop.setAnimationStyle(R.style.animation_bottom_dialog);
        }
        // Dims the whole activity window to 70% opacity while the sheet is open; the dismiss
        // listener sets alpha back to 1.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // Registered again on every call so it restores the window of the activity passed this
        // time, not the first one.
        selectPhotoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // v supplies the window to attach to; BOTTOM with CENTER_HORIZONTAL and zero offsets puts
        // the sheet at the bottom edge, centred.
        selectPhotoPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * When the target client is not installed, a toast says no client was found and nothing is
     * sent.
     */
    private void share(SHARE_MEDIA media, Activity activity, String title, String text, String targetUrl, UMImage image) {
        if (!UMShareAPI.get(context).isInstall(activity, media)) {
            AppUtil.makeText(activity, "没有找到客户端");
        } else {
            // For SINA the text becomes a single space, so the shared text is blank; every other
            // platform keeps the caller's text.
            if (SHARE_MEDIA.SINA.toString().equals(media.toString())) {
                text = " ";
            }
            if (shareAction == null)
                shareAction = new ShareAction(activity);
            shareAction.setPlatform(media).setCallback(umShareListener)
                    .withText(text)
                    .withTitle(title)
                    .withTargetUrl(targetUrl)
                    .withMedia(image)
                    .share();
        }
    }


    /**
     * Toasts the outcome on context: a WEIXIN_FAVORITE result reports a successful save to
     * favourites, and any other platform reports a successful share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast always shows; the log line is written only when a Throwable is
            // present.
            Toast.makeText(context, " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share only shows a toast; nothing else is reset.
            Toast.makeText(context, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
