package com.t2s.mytakeaway.printer.ui.view;

import android.view.View;
import android.widget.ProgressBar;

import com.t2s.mytakeaway.R;

/**
 * Wraps a loading overlay view. It expects a ProgressBar with id avi_indicator inside that view.
 */
public class MTProgressHUDView {
    private final View avi_loading_parent;
    private final ProgressBar loaderView;

    private boolean showing = false;

    public MTProgressHUDView(View view) {
        avi_loading_parent = view;
        // If no such child exists, loaderView is null. If a non-ProgressBar view has that id, the
        // assignment throws.
        loaderView = view.findViewById(R.id.avi_indicator);
    }

    public static MTProgressHUDView progressHUD(View mView) {
        return new MTProgressHUDView(mView);
    }

    public void show() {
        if (this.avi_loading_parent != null) {
            this.avi_loading_parent.setVisibility(View.VISIBLE);
            showing = true;
            // Swallow clicks so the views underneath cannot be touched while loading
            avi_loading_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    public void hide() {
        if (this.avi_loading_parent != null) {
            this.avi_loading_parent.setVisibility(View.GONE);
            showing = false;
            // Drops the click-swallowing listener that show() set.
            this.avi_loading_parent.setOnClickListener(null);
        }
    }

}
