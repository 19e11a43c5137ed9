/*
 * Shows one drawable in a fragment with pan and zoom through PhotoViewAttacher, and a tap on the
 * photo finishes the hosting activity. The fragment must be made through newInstance, which plants
 * the context and drawable that onCreateView reads. These fields are not stored in the arguments
 * bundle, so a fragment the system recreates has a null context and shows no view.
 */
package hf.chat.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageDetailFragment extends Fragment {

    Drawable drawable;
    private ImageView mImageView;
    Context mContext;
    public PhotoViewAttacher mAttacher;

    public static ImageDetailFragment newInstance(Context c, Drawable b) {
        final ImageDetailFragment f = new ImageDetailFragment();
        f.mContext = c;
        f.drawable = b;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception is swallowed, and whatever view was built by then is returned, which may
        // be null.
        try {
            if (mContext == null)
                return null;
            mImageView = new ImageView(mContext);
            if (drawable != null)
                mImageView.setImageDrawable(drawable);
            // The attacher is created after the drawable is set, so it starts with the image
            // already in place.
            mAttacher = new PhotoViewAttacher(mImageView);
            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
        }
        return mImageView;
    }

}
