/*
 * Supplies the four pages of the tutorial pager, each inflated from its own layout with a title,
 * body text and a looping video. instantiateItem registers each page's VideoView by position.
 * setVideoPlaying, driven by the page change listener, stops the stored videos and loads the clip
 * for the chosen page. If a page is chosen before its view exists, the choice is remembered and
 * applied when that page is instantiated.
 */
package com.pelvarel.mobileapp.shoemoji.fragment.tutorial;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;

public class TutorialAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * VideoViews keyed by page position, filled as pages are instantiated.
     */
    private SparseArray<VideoView> videoViews;
    /**
     * Position whose video was last requested, or -1 for none.
     */
    private int videoPlaying;

    /**
     * Shared by all adapter instances and loaded from assets on first use.
     */
    private static Typeface verdana;

    public TutorialAdapter(Activity activity) {
        this.activity = activity;
        videoViews = new SparseArray<>(4);
        videoPlaying = -1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Typeface bebasNeue = BaseActivity.titleFont;
        if (verdana == null) {
            verdana = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/Verdana.ttf");
        }

        // Placeholder only; each of the four positions replaces it with its inflated layout.
        LinearLayout pageView = new LinearLayout(container.getContext());
        switch (position) {
            case 0:
                pageView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.shoemoji_tutorial_page_1, container, false);
                break;
            case 1:
                pageView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.shoemoji_tutorial_page_2, container, false);
                break;
            case 2:
                pageView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.shoemoji_tutorial_page_3, container, false);
                break;
            case 3:
                pageView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.shoemoji_tutorial_page_4, container, false);
                break;
        }

        TextView tutorialTitle = (TextView) pageView.findViewById(R.id.title_text_view);
        tutorialTitle.setTypeface(bebasNeue);

        TextView tutorialText = (TextView) pageView.findViewById(R.id.tutorial_text_view);
        tutorialText.setTypeface(verdana);

        final VideoView videoView = (VideoView) pageView.findViewById(R.id.video_view);
        // Setting a URI in setVideoPlaying starts preparation; this listener then loops the clip
        // and starts it, so playback needs no separate start call.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.start();
            }
        });
        videoViews.append(position, videoView);
        // The page was chosen before it was created, so videoPlaying is cleared first; this keeps
        // setVideoPlaying's same-position guard from returning early before the clip is loaded.
        if (position == videoPlaying) {
            videoPlaying = -1;
            setVideoPlaying(position);
        }

        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        pageView.setLayoutParams(layoutParams);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own view, as returned from instantiateItem.
        return view == object;
    }

    public void setVideoPlaying(int position) {
        // Repeated calls for the current page do nothing, which matters because scroll callbacks
        // call this many times during one swipe.
        if (position == videoPlaying) {
            return;
        } else {
            videoPlaying = position;
        }

        for (int i = 0; i < videoViews.size(); i++) {
            VideoView videoView = videoViews.get(i);
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }

        int videoID = 0;
        switch (position) {
            case 0:
                videoID = R.raw.tutorial_1;
                break;
            case 1:
                videoID = R.raw.tutorial_2;
                break;
            case 2:
                videoID = R.raw.tutorial_3;
                break;
            case 3:
                videoID = R.raw.tutorial_4;
                break;
        }

        // For example, position 2 loads R.raw.tutorial_3 into the third page's view; if that page
        // is not yet created, only videoPlaying changes.
        VideoView videoView = videoViews.get(position);
        if (videoView != null) {
            // Builds an android.resource URI from the package name and the raw resource id.
            Uri videoURI = Uri.parse("android.resource://" + videoView.getContext().getPackageName() + "/" + videoID);
            videoView.setVideoURI(videoURI);
        }
    }

}
