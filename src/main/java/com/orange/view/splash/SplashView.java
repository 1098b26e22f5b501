/*
 * Splash image that stretches the splash drawable over the whole view regardless of aspect ratio;
 * SplashFinishListener lets a caller hear when the splash ends.
 */
package com.orange.view.splash;

import android.content.Context;
import android.widget.ImageView;

import com.orange.game.R;

/**
 * 盖在游戏内容上的闪屏图
 */
public class SplashView extends ImageView {

    public SplashView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        setImageResource(R.drawable.splash);
    }

    public interface SplashFinishListener {
        void onFinish();
    }
}
