/*
 * Displays one image loaded from a URL, with an optional caption, inside a fragment. newInstance
 * stores the URL and caption in the arguments bundle, and onCreateView reads them back, shows or
 * hides the caption, and starts a Glide load with the progress bar visible. Both the failure path
 * and the success path of the load end in onLoaded, which hides the progress bar and reports the
 * outcome to mCallBack if one has been set.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * One full-screen image with an optional caption: the page of the album and document galleries
 * and the body of ImageDisplayActivity. mCallBack, when set, hears whether the image loaded.
 */
public class FileFragment extends Fragment {

    private static final String FILE_URL = "FILE_URL";
    private static final String CAPTION = "CAPTION";

    /**
     * The host sets this after creating the fragment. Because it is not kept in the arguments, a
     * fragment the framework recreates has no callback until the host sets it again.
     */
    public CommonUtil.Callback mCallBack;

    /**
     * The values go into the arguments rather than into fields, so the framework can rebuild the
     * fragment with the same URL and caption.
     */
    public static FileFragment newInstance(String fileUrl, String caption) {
        FileFragment fragment = new FileFragment();
        Bundle args = new Bundle();
        args.putString(FILE_URL, fileUrl);
        args.putString(CAPTION, caption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        ImageView image = ButterKnife.findById(view, R.id.image);
        FontTextView caption = ButterKnife.findById(view, R.id.caption);
        final ProgressBar progressBar = ButterKnife.findById(view, R.id.progress_bar);

        final String fileUrl = getArguments().getString(FILE_URL);
        final String text = getArguments().getString(CAPTION);
        // Caption text that isNotEmpty rejects hides the view with GONE, so it also takes no space
        // in the layout.
        if (CommonUtil.isNotEmpty(text)) {
            caption.setVisibility(View.VISIBLE);
            caption.setText(text);
        } else {
            caption.setVisibility(View.GONE);
        }

        // Without a URL no load starts, so the progress bar keeps its layout visibility and
        // mCallBack is never called.
        if (CommonUtil.isNotEmpty(fileUrl)) {
            progressBar.setVisibility(View.VISIBLE);
            // The image is fitted inside the window, at the window's size.
            String url = CommonUtil.getThumborUriWithFit(fileUrl, CommonUtil.getWindowWidth(getActivity()),
                    CommonUtil.getWindowHeight(getActivity()));
            Glide.with(this).load(url)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            onLoaded(progressBar, false);
                            // Returning false lets Glide continue with its default handling of the
                            // error on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            onLoaded(progressBar, true);
                            // Returning false lets Glide set the loaded drawable into the image
                            // view as usual.
                            return false;
                        }
                    })
                    .into(image);
        }
        return view;
    }

    /**
     * Shared end of both load outcomes: loaded is false after an exception and true once the
     * drawable is ready.
     */
    private void onLoaded(ProgressBar progressBar, boolean loaded) {
        progressBar.setVisibility(View.GONE);
        if (mCallBack != null) {
            mCallBack.callBack(loaded);
        }
    }
}
