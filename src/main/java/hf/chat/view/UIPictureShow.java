/*
 * Full-screen black viewer for one image file: the constructor decodes the path down to screen
 * size, falls back to a bundled default picture if decoding yields nothing, and shows the result
 * in a HackyViewPager through ImagePagerAdapter. getOptionsBmPath picks a sample size from the
 * longer source side, decodes, then corrects rotation with getRotateBm using the EXIF reading. Any
 * decode failure, including running out of memory, becomes a null bitmap rather than an exception.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import hf.chat.picture.HackyViewPager;

import hz.dodo.ImageLoader;
import hz.dodo.ScreenLogger;

@SuppressLint("InlinedApi")
public class UIPictureShow extends FrameLayout {

    ImageLoader imageLoader;
    private HackyViewPager mPager;

    TextView tv_indicator;

    /**
     * With a null img nothing but the black background is set up, and no pager is added.
     */
    public UIPictureShow(Context context, String img, int screenW, int screenH) {
        super(context); 
        setBackgroundColor(0xff000000);
        if(img!=null){
            imageLoader = ImageLoader.getInstance(context);

            // Passing 0 as digress means the bitmap is rotated by minus the EXIF reading; for
            // example, a reading of 90 gives a rotation of -90.
            Bitmap bm=getOptionsBmPath(img, null, screenW, screenH, 0);
            if(bm==null){
                int resId=hf.chat.pub.R.drawable.default_head;
                bm=imageLoader.getResBitmap(resId);
            }
            Drawable drawable=imageLoader.toDrawable(bm);

            mPager = new HackyViewPager(context); 
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.END; 
            lp.height=screenH;
            // The fragment adapter places its page fragment in the container with this id, so the
            // pager needs an id before the adapter is set.
            mPager.setId(1);
            mPager.setLayoutParams(lp);
            // The context must be a FragmentActivity, otherwise this cast throws
            // ClassCastException.
            mPager.setAdapter(new ImagePagerAdapter(this, ((FragmentActivity)context).getSupportFragmentManager(),drawable,context));
            this.addView(mPager);
        }

    }

    /**
     * Returns null when the path is null, either target dimension is not positive, or decoding
     * fails; the first decode with inJustDecodeBounds only fills outWidth and outHeight, without
     * allocating pixels.
     */
    public Bitmap getOptionsBmPath(String abspath, Bitmap.Config config, int desWidth, int desHeight, int digress) {
        Bitmap bm=null;
        if(abspath!=null&&desWidth>0&&desHeight>0){
            try{
                BitmapFactory.Options opts=new BitmapFactory.Options();
                opts.inJustDecodeBounds=true;
                BitmapFactory.decodeFile(abspath,opts);
                int srcWidth=opts.outWidth;
                int srcHeight=opts.outHeight;
                int srcTemp;
                // scale down by the longer side so it fits the target size
                opts.inSampleSize=1;
                if(srcWidth>srcHeight){
                    srcTemp=srcWidth;
                    if(srcTemp>desWidth){
                        // Integer division truncates: a 4000x3000 source with a 1080 target width
                        // gives 4000/1080 = 3.
                        opts.inSampleSize=srcTemp/desWidth;
                    }
                }
                else{
                    srcTemp=srcHeight;
                    if(srcTemp>desHeight){
                        opts.inSampleSize=srcTemp/desHeight;
                    }
                }
                if(opts.inSampleSize<0){
                    opts.inSampleSize=1;
                }
                if(config!=null){
                    opts.inPreferredConfig=config;
                }
                // Must be reset, otherwise the second decode would again return no bitmap.
                opts.inJustDecodeBounds=false;
                bm=BitmapFactory.decodeFile(abspath,opts);
                // rotate by the difference between the wanted angle and the EXIF orientation
                int diffdigress = digress - BitmapResourceCache.readExifRotation(abspath);
                if(diffdigress != 0){
                    bm = getRotateBm(bm, diffdigress);
                } 
            }catch (OutOfMemoryError e){
                bm=null;
            }
            catch(Exception e){
                ScreenLogger.error("UIPictureShow getOptionsBmPath(abspath, config, desWidth, desHeight)="+e.toString());
                bm=null;
            }
        }
        return bm;
    }
    /**
     * Rotates about the bitmap centre; createBitmap returns a new bitmap sized to the rotated
     * bounds, so 90 or -90 swaps width and height, and a null source gives null.
     */
    public Bitmap getRotateBm(Bitmap sbm,int degrees){
        if(sbm==null){
            return null;
        }
        Matrix matrix;
        matrix = new Matrix();
        matrix.setRotate(degrees, sbm.getWidth() / 2, sbm.getHeight() / 2);
        sbm = Bitmap.createBitmap(sbm, 0, 0, sbm.getWidth(), sbm.getHeight(), matrix, false);  
        return sbm;
    }
}
