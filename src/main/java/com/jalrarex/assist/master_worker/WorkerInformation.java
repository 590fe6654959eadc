/*
 * A compound view that inflates its own layout into itself and shows a worker's avatar, name and a
 * one-to-five star rating together with the numeric score. Only the constructor that takes an
 * AttributeSet inflates the layout and looks up the child views, which all the setters then use.
 * setWorkerHead loads the avatar through ImageLocal and falls back to a default drawable.
 * setWorkerScore chooses full, half or hidden stars from the score and prints the score rounded to
 * one decimal.
 */
package com.jalrarex.assist.master_worker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.RoundImageView;

public class WorkerInformation extends LinearLayout {


    private RoundImageView workerHead;

    private TextView tv_workerName;

    private TextView tv_workerScore;

    /**
     * Filled in order from star1 to star5 as the score rises; a half star marks a fractional part.
     */
    private ImageView iv_workerStar1,iv_workerStar2,iv_workerStar3,iv_workerStar4,iv_workerStar5;



    public WorkerInformation(Context context,AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout to this LinearLayout, and the
        // children are then found through the returned view.
        View view = mInflater.inflate(R.layout.view_worker_information, this);
        workerHead = (RoundImageView) view.findViewById(R.id.worker_image);

        tv_workerName = (TextView) view.findViewById(R.id.tv_worker_name);

        tv_workerScore = (TextView) view.findViewById(R.id.tv_worker_score);

        iv_workerStar1 = (ImageView) view.findViewById(R.id.iv_worker_star1);

        iv_workerStar2 = (ImageView) view.findViewById(R.id.iv_worker_star2);

        iv_workerStar3 = (ImageView) view.findViewById(R.id.iv_worker_star3);

        iv_workerStar4 = (ImageView) view.findViewById(R.id.iv_worker_star4);

        iv_workerStar5 = (ImageView) view.findViewById(R.id.iv_worker_star5);


    }

    /**
     * This constructor inflates nothing and assigns no child views.
     */
    public WorkerInformation(Context context) {
        super(context);
    }


    public RoundImageView getWorkerHead() {
        return workerHead;
    }

    public void setWorkerHead(String headUrl) {
        // An empty string skips loading and shows the default avatar at once.
        if (!"".equals(headUrl)) {
            // The last path segment is passed to ImageLocal.LoadImage along with the full URL; for
            // "a/b/w12.png" it is "w12.png".
            final String head = headUrl.substring(headUrl.lastIndexOf("/")+1);
            ImageLocal.LoadImage(MainApp.getInstance(), head, headUrl, new ImageLocal.LoadingListener() {
                @Override
                public void onLoadingComplete(Bitmap bit) {
                    // A null bitmap from the loader also falls back to the default avatar.
                    if (bit != null) {
                        workerHead.setImageBitmap(bit);
                    } else {
                        workerHead.setImageResource(R.drawable.equ_image);
                    }
                }

            });
        }else {
            workerHead.setImageResource(R.drawable.equ_image);
        }
    }

    public void setWorkerName(String workerName) {
        // A fixed suffix is added after the given name.
        this.tv_workerName.setText(workerName+"师傅");
    }

    /**
     * The branches compare the score with whole numbers. A score at or below 1 shows one full
     * star; a score strictly between n and n+1 shows n full stars and a half star; exactly n shows
     * n full stars; 5 or more shows five. For 3.46 the (3,4) branch shows three full stars and a
     * half fourth star, and the text is Math.round(34.6) / 10.0 = 3.5.
     */
    public void setWorkerScore(Double workerScore) {

        /**
         * 1 <workerScore< 2 显示-》 1全星  2半星+背景 3.4.5 -》隐藏
         * workerScore = 2 显示-》 1.2全星 3.4.5隐藏
         * 2 < workerScore <3 显示-》 1.2全星 3半星+背景 4.5-》隐藏
         */
        if (workerScore <= 1) {
            // Any score up to 1, including 0 or negative values, still shows one full star.
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            // No branch sets a star back to VISIBLE, so stars hidden by one call stay hidden if
            // the same view later gets a higher score.
            iv_workerStar2.setVisibility(View.INVISIBLE);
            iv_workerStar3.setVisibility(View.INVISIBLE);
            iv_workerStar4.setVisibility(View.INVISIBLE);
            iv_workerStar5.setVisibility(View.INVISIBLE);
        } else if (workerScore>1 && workerScore<2){
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar2.setImageResource(R.drawable.icon_banxing);
            iv_workerStar3.setVisibility(View.INVISIBLE);
            iv_workerStar4.setVisibility(View.INVISIBLE);
            iv_workerStar5.setVisibility(View.INVISIBLE);
        }else if(workerScore == 2){
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar2.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar3.setVisibility(View.INVISIBLE);
            iv_workerStar4.setVisibility(View.INVISIBLE);
            iv_workerStar5.setVisibility(View.INVISIBLE);
        }else if(workerScore>2 && workerScore<3) {
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar2.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar3.setImageResource(R.drawable.icon_banxing);
            iv_workerStar4.setVisibility(View.INVISIBLE);
            iv_workerStar5.setVisibility(View.INVISIBLE);
        }else if(workerScore == 3) {
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar2.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar3.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar4.setVisibility(View.INVISIBLE);
            iv_workerStar5.setVisibility(View.INVISIBLE);
        }else if(workerScore > 3 && workerScore < 4) {
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar2.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar3.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar4.setImageResource(R.drawable.icon_banxing);
            iv_workerStar5.setVisibility(View.INVISIBLE);
        }else if(workerScore == 4) {
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar2.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar3.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar4.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar5.setVisibility(View.INVISIBLE);
        }else if(workerScore >4 && workerScore < 5) {
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar2.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar3.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar4.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar5.setImageResource(R.drawable.icon_banxing);
        }else {
            // Reached for scores of 5 and above, and also for NaN, because every comparison above
            // is false for it.
            iv_workerStar1.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar2.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar3.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar4.setImageResource(R.drawable.icon_quanxing);
            iv_workerStar5.setImageResource(R.drawable.icon_quanxing);
        }
        // 0.85493--->0.9
        tv_workerScore.setText(String.valueOf(Math.round(workerScore * 10) / 10.0));
    }
}
