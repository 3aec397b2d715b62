/*
 * Renders Android layouts into long bitmaps for sharing. Each LinearLayout or NestedScrollView is
 * drawn onto a canvas as tall as the summed heights of its children, then stacked between a header
 * and a footer image decoded from drawable resources. add2Bitmap joins two captures vertically,
 * and toConformBitmap stacks header, content and footer, padding narrower strips with white. The
 * static field h is shared by every capture call and overwritten by each one.
 */
package com.pelvolix.zzb.wyzzb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;

import com.pelvolix.zzb.wyzzb.R;

public class ScreenshotUtil {
		/**
		 * Holds the summed child height from the latest getBitmapByLY or getBitmapByView call.
		 */
		public static int h = 0;
		private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
		/**
		 * Built once at class load from the external storage root plus a fixed file name.
		 */
		public static String pathfile = FILE_SAVEPATH+"/ScreenshotUtil.png";
		/***
		 * 通过LinearLayout 获取到长图
		 */
	public static Bitmap getBitmapByLY(Context context, LinearLayout pagesv) {
		// Reset before summing, because h is static and still holds the previous capture's height.
		h = 0;
		for (int i = 0; i < pagesv.getChildCount(); i++) {
			// A layout with no children gives h of 0, and Bitmap.createBitmap throws for a zero
			// height.
			h = h + pagesv.getChildAt(i).getHeight();
			// A white background on each child makes areas with no background of their own come
			// out white rather than transparent.
			pagesv.getChildAt(i).setBackgroundResource(android.R.color.white);// 必须设置为白色
		}
		Bitmap bitmap = Bitmap.createBitmap(pagesv.getWidth(), h,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Filling with white first keeps any pixel the layout does not paint white.
		canvas.drawColor(Color.WHITE);
		pagesv.draw(canvas);
		return bitmap;
	}

	// 设置标尺（可设置可不设置）
	private void setBitmapBorder(Canvas canvas) {
		Rect rect = canvas.getClipBounds();
		Paint paint = new Paint();
		// 线的颜色
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);// 空心矩形框
		paint.setStrokeWidth(20);// 线宽
		canvas.drawRect(rect, paint);
	}
	public static Bitmap getBitmapByLY1(Context context,LinearLayout a,LinearLayout b) {
		// Layout a ends up above b, with b scaled to a's width; the pair is then framed by the
		// shared header and footer images.
		Bitmap content = add2Bitmap(getBitmapByLY(context,a), getBitmapByLY(context,b));
		Bitmap header = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_term_table_header);
		Bitmap footer = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_term_table_footer);
		return toConformBitmap(header,content,footer);
	}
	/**
	 * 通过NestedScrollView 获取到长图
	 */
	public static Bitmap getBitmapByView(Context context, NestedScrollView pagesv) {

		h = 0;
		for (int i = 0; i < pagesv.getChildCount(); i++) {
			// The direct child of a scroll view is as tall as the whole scrollable content, so the
			// capture covers more than the visible viewport.
			h = h + pagesv.getChildAt(i).getHeight();
			pagesv.getChildAt(i).setBackgroundResource(android.R.color.white);// 必须设置为白色
		}

		Bitmap bitmap = Bitmap.createBitmap(pagesv.getWidth(), h,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Unlike getBitmapByLY, the canvas is not pre-filled, so only the child backgrounds set
		// above supply the white.
		pagesv.draw(canvas);
		Bitmap header = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_term_table_header);
		Bitmap footer = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_term_table_footer);
		return toConformBitmap(header,bitmap,footer);
	}

    /**
     * 两张图片拼接
     */
    public static Bitmap add2Bitmap(Bitmap background,Bitmap target){
        //以第一张图片的宽度为依据缩放第二张图片
        target = scaleImg(target,(float)background.getWidth()/target.getWidth());
        //两张图片上下拼在一起
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(),
                background.getHeight()+target.getHeight(),
                Bitmap.Config.ARGB_4444);
        // For example, a 1080-wide background and a 540x300 target give a scale of 2.0, so the
        // target becomes 1080x600 and the ARGB_4444 result is 1080 wide by the background height
        // plus 600, with the target drawn directly below.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(background,0,0,null);
        canvas.drawBitmap(target,0,background.getHeight(),null);
        return bitmap;
    }
        /**
         * 合成图片：头部、内容、尾部自上而下拼接，宽度以内容为准，不足部分补白
         */
        public static Bitmap toConformBitmap(Bitmap header, Bitmap content,Bitmap footer) {
            //check
			if (header == null) {
				// Only header is checked. In this case content and footer are not recycled.
				return null;
			}
            // The output width follows the content alone, so a header or footer wider than the
            // content is cut off on the right, and a narrower one is padded with white.
            int w1 = header.getWidth();
            int w2 = content.getWidth();
            int w3 = footer.getWidth();
            int h1 = header.getHeight();
            int h2 = content.getHeight();
            int h3 = footer.getHeight();
			int w = content.getWidth();
			int h = h1+h2+h3;

            Bitmap newbmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newbmp);
            //draw header & content to canvas
            cv.drawBitmap(header, 0, 0,null);
			// For example, a 720-wide header over 1080-wide content gets a white block 360 wide
			// and h1 tall, drawn at x=720 beside the header.
			if(w1 < w2) {
				System.out.println("绘制头");
				Bitmap b1 = Bitmap.createBitmap(w2-w1, h1, Bitmap.Config.ARGB_8888);
				Canvas cv1 = new Canvas(b1);
				cv1.drawColor(Color.WHITE);
				cv.drawBitmap(b1,w1,0,null);
			}
            cv.drawBitmap(content, 0, h1, null);

			// The footer starts at y = h1 + h2, directly under the content.
			cv.drawBitmap(footer, 0, h1+h2, null);
			if(w3 < w2) {
				System.out.println("绘制");
				Bitmap b2 = Bitmap.createBitmap(w2-w3, h3, Bitmap.Config.ARGB_8888);
				Canvas cv2 = new Canvas(b2);
				cv2.drawColor(Color.WHITE);
				cv.drawBitmap(b2,w3,h1+h2,null);
			}
            //save all clip
            cv.save(Canvas.ALL_SAVE_FLAG);//保存
            //restore
            cv.restore();
			// All three inputs are recycled, so callers must not draw or read the header, content
			// or footer bitmaps after this returns.
			header.recycle();
			content.recycle();
			footer.recycle();
            return newbmp;
        }

    /**
     * 缩放图片
     */
    public static Bitmap scaleImg(Bitmap org,float scale){
        Bitmap result = null;
        try{
            int width = org.getWidth();
            int height = org.getHeight();
            Matrix matrix = new Matrix();
            // 缩放图片动作
            matrix.postScale(scale,scale);
            // With filter set to true the scaled pixels are smoothed; on any exception the stack
            // trace is printed and null is returned.
            result = Bitmap.createBitmap(org, 0, 0, width, height, matrix, true);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

}
