/*
 * Runs a random-walk animation in which two images step on a grid inside a drawn square, and a
 * counter records how often they come within reach of each other. The three constructors share
 * init, which decodes both images once. onDraw paints a centred 720-by-1200 panel of text and
 * frames, scales the images by the density MainActivity stored, and draws them. In modes 1 and 3
 * it then advances the walk and calls invalidate to schedule the next frame. onTouchEvent cycles
 * the mode and resets positions and counters when a moving mode starts, so all animation state
 * lives in the view's fields.
 */
package jp.raltarex.wuena.mydeainoeng;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyDeainoEng extends View {
	private Bitmap bitmap1 = null;
	private Bitmap bitmap2 = null;
	/**
	 * Top-left offsets of the two images inside the walking area; the start spots 175 and 255 hold
	 * only until the first moving mode begins, after which resets use 185 and 265.
	 */
	int mx=175;
	int my=220;
	int ix=255;
	int iy=220;
	/**
	 * Random draws for the current frame: r1 picks the first image's direction, r2 the second's.
	 */
	double r1;
	double r2;
	/**
	 * Modes 0 and 2 leave the images in place and end the redraw loop; 1 moves both images, 3
	 * moves only the second.
	 */
	int flag=0;
	/**
	 * ct counts encounters since the last moving mode began; movements counts onDraw passes that
	 * drew the images, still frames included.
	 */
	int ct=0;
	int movements;
	/**
	 * Position before the most recent accepted step, written each time a step is taken.
	 */
	int oldmx;
	int oldmy;
	int oldix;
	int oldiy;
	int count;
	int syoki=0;
    public MyDeainoEng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public MyDeainoEng(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyDeainoEng(Context context) {
        super(context);
        init(context);
    }
  /**
   * Decodes both drawables once per view so onDraw only rescales them; bitmap1 is drawn at mx,my
   * and bitmap2 at ix,iy.
   */
  private void init(Context context) {
   final Resources res = context.getResources();
   			bitmap1 = BitmapFactory.decodeResource(
				res , R.drawable.momota);
   			bitmap2 = BitmapFactory.decodeResource(
				res , R.drawable.inu);   
  }
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		canvas.drawColor (Color.WHITE);
      	Paint paint = new Paint() ;
		paint.setColor(Color.BLUE);   //paintブラシの色を変更
		paint.setAlpha(50);
        // Every coordinate is offset by getWidth()/2-360 and getHeight()/2-600, centring a
        // 720-by-1200 layout; on a 1080-by-1920 view the panel origin is (180, 360) and this fill
        // spans x 200..880, y 370..1550.
        canvas . drawRect (getWidth()/2-360+10+10,
        		getHeight()/2-600+10,
        		getWidth()/2-360+700,
        		getHeight()/2-600+1190,paint);
        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);   //paintブラシの色を変更
        // Two passes, the second moved one pixel inward, trace the fill's outline as a 2-pixel
        // border.
        for (int i=0;i<2;i++){
			canvas . drawLine(getWidth()/2-360+10+10+i,getHeight()/2-600+10+i, getWidth()/2-360+10+10+i,getHeight()/2-600+1190-i,paint); 
			canvas . drawLine(getWidth()/2-360+10+10+i,getHeight()/2-600+1190-i,getWidth()/2-360+700-i,getHeight()/2-600+1190-i,paint);	
			canvas . drawLine(getWidth()/2-360+700-i,getHeight()/2-600+1190-i,getWidth()/2-360+700-i,getHeight()/2-600+10+i,paint); 
			canvas . drawLine(getWidth()/2-360+700-i,getHeight()/2-600+10+i,getWidth()/2-360+10+10+i,getHeight()/2-600+10+i,paint); 
		}
        float scale11=1;
        float scale12=1;
        float scale21=1;
        float scale22=1;
		// ritsu stays 0 until MainActivity.onCreate has run, so scale 1 is the fallback; otherwise
		// each image is scaled by 224/dpi, e.g. 0.5 on a 448 dpi screen.
		if (MainActivity.ritsu != 0) {
			scale11 = 224.0f / MainActivity.ritsu;
			scale12= 224.0f / MainActivity.ritsu;
			scale21 = 224.0f / MainActivity.ritsu;
			scale22= 224.0f / MainActivity.ritsu;
		}
        Matrix matrix1 = new Matrix();
        matrix1 . postScale(scale11, scale12);
        // The scaled copies are rebuilt on every frame from the decoded originals, which are not
        // changed.
        Bitmap bitmap11 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1 . getWidth(), bitmap1 . getHeight(), matrix1, true);
        Matrix matrix2 = new Matrix();
        matrix2 . postScale(scale21, scale22);
        Bitmap bitmap21 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2 . getWidth(), bitmap2 . getHeight(), matrix2, true);
  	
        paint.setColor(Color.BLUE);   //paintブラシの色を変更
        paint.setTextSize(45);
        canvas . drawText(
        	"【Encounter Experiment】",getWidth()/2-360+100+90-95,getHeight()/2-600+90,paint);
        paint.setColor(Color.BLUE);   //paintブラシの色を変更
        paint.setTextSize(40);
        // These counters show the values from before this frame's step; in modes 1 and 3 they are
        // drawn again at the same spots after the step.
        canvas . drawText(
        	"Number of encounters = "+ct,getWidth()/2-360+100,getHeight()/2-600+500+50,paint);
        paint.setColor(Color.BLACK);   //paintブラシの色を変更
        canvas . drawText(
        	"Number of movements = "+movements,getWidth()/2-360+100,getHeight()/2-600+560+50,paint);
        paint.setColor(Color.BLUE);   //paintブラシの色を変更
        paint.setTextSize(35);
        canvas . drawText(
        "■Let' observe whether it is easier to",getWidth()/2-360+50,getHeight()/2-600+140+600+50-20,paint);
        canvas . drawText(
        "　meet if both Momotaro and Dog" ,getWidth()/2-360+50,getHeight()/2-600+170+600+50-20,paint);
        canvas . drawText(
        "　move, or if only Dog moves." ,getWidth()/2-360+50,getHeight()/2-600+200+600+50-20,paint);
        paint.setColor(Color.BLACK);
        // Outlines the walking area, x+210..x+510 and y+150..y+450 from the panel origin; the next
        // four lines add a second outline one pixel outside it.
        canvas . drawLine(getWidth()/2-360+90+120,getHeight()/2-600+100+50,getWidth()/2-360+390+120,getHeight()/2-600+100+50,paint);
        canvas . drawLine(getWidth()/2-360+90+120,getHeight()/2-600+100+50,getWidth()/2-360+90+120,getHeight()/2-600+100+50+300,paint);
        canvas . drawLine(getWidth()/2-360+90+120,getHeight()/2-600+100+50+300,getWidth()/2-360+390+120,getHeight()/2-600+100+50+300,paint);
        canvas . drawLine(getWidth()/2-360+390+120,getHeight()/2-600+100+50+300,getWidth()/2-360+390+120,getHeight()/2-600+100+50,paint);
        canvas . drawLine(getWidth()/2-360+89+120,getHeight()/2-600+100+50-1,getWidth()/2-360+391+120,getHeight()/2-600+100+50-1,paint);
        canvas . drawLine(getWidth()/2-360+89+120,getHeight()/2-600+100+50-1,getWidth()/2-360+89+120,getHeight()/2-600+100+50+301,paint);
        canvas . drawLine(getWidth()/2-360+89+120,getHeight()/2-600+100+50+301,getWidth()/2-360+391+120,getHeight()/2-600+100+50+301,paint);
        canvas . drawLine(getWidth()/2-360+391+120,getHeight()/2-600+100+50+301,getWidth()/2-360+391+120,getHeight()/2-600+100+50-1,paint);
        paint.setColor(Color.BLACK);   //paintブラシの色を変更
        paint.setTextSize(30);
        canvas . drawText(
        		"Touch the screen to move." ,getWidth()/2-360+50,getHeight()/2-600+950-40,paint);
        canvas . drawText(
        		"Touch the screen again to stop." ,getWidth()/2-360+50,getHeight()/2-600+990-40,paint);
        canvas . drawText(
        		"You can alternately observe the situation when" ,getWidth()/2-360+50,getHeight()/2-600+1030-40,paint);
        canvas . drawText(
        		"both two move and when only one moves." ,getWidth()/2-360+50,getHeight()/2-600+1055-40,paint);
        canvas . drawText(
        		"When the screen goes dark,touch the title bar !" ,getWidth()/2-360+50,getHeight()/2-600+1100-40,paint);
        paint.setColor(Color.BLUE);   //paintブラシの色を変更
        paint.setTextSize(30);
        canvas . drawText(
        		"Copyright(C) Alex Sample 2021.11.29" ,getWidth()/2-360+150,getHeight()/2-600+1130,paint);
        // Characters are drawn at offset mx+120, my+50; x runs 115..325 (its start spots end in 5)
        // and y 120..320, so their top-left corners stay inside the square at x+210..x+510 and
        // y+150..y+450.
        if (bitmap11 != null && bitmap21 != null) {
            canvas.drawBitmap(bitmap11, getWidth() / 2 - 360 + mx + 120, getHeight() / 2 - 600 + my + 50, paint);
			canvas . drawBitmap (bitmap21,getWidth()/2-360+ix+120,getHeight()/2-600+iy+50,paint);
			// Counted on every pass that draws the images, so the still frame after each touch
			// adds to it as well as animated frames.
			movements=movements+1;

			if(flag==1){
				 // both characters take one random step inside the square
				 r1=Math.random();
				 // Math.random() is in [0,1), so exactly one quarter matches; a step is taken only
				 // from inside 120..320, else the character stays put this frame.
				 if(r1<0.25){	
					 if(mx<320){
							oldmx=mx;
							oldmy=my;
						  mx=mx+10;
					 }
				 }
				if(r1>=0.25 &&r1<0.5){   				
					 if(my<320){
							oldmx=mx;
							oldmy=my;
						  my=my+10;
					 }
		   	    }
				if(r1>=0.5 &&r1<0.75){				 
						 if(mx>120){
								oldmx=mx;
								oldmy=my;
							  mx=mx-10;
				 }
		          }
				if(r1>=0.75 &&r1<1){				 
					 if(my>120){
							oldmx=mx;
							oldmy=my;
					  my=my-10;
					 }
					}
				 // The second image uses its own draw, so the two walks are independent and either
				 // may stay put while the other moves.
				 r2=Math.random();
				 if(r2<0.25){	
					 if(ix<320){
						oldix=ix;
						oldiy=iy;
					  ix=ix+10;
   				}
		          }   	   
				if(r2>=0.25 &&r2<0.5){				 
					 if(iy<320){
							oldix=ix;
							oldiy=iy;
							iy=iy+10;
				 }
			    }
				if(r2>=0.5 &&r2<0.75){				 
						 if(ix>120){
								oldix=ix;
								oldiy=iy;
							  ix=ix-10;
				 }
		          }    	   
				if(r2>=0.75 &&r2<1){				 
					 if(iy>120){
							oldix=ix;
							oldiy=iy;
							iy=iy-10;
					 }
					 }
		   // an encounter resets both characters to their start positions
		   if((mx<ix+30)&&(mx>ix-30)&&( my<iy+30)&&(my>iy-30)){
			   ct=ct+1;
			   // The reset spots are 80 apart horizontally and a frame moves each image at most
			   // 10, so a reset never yields an encounter on the next frame.
			   mx=185;
			   my=220;
			   ix=265;
			   iy=220;
		   }	
		   paint.setColor(Color.BLUE);   //paintブラシの色を変更
	        paint.setTextSize(40);
	        canvas . drawText(
           	"Number of encounters = "+ct,getWidth()/2-360+100,getHeight()/2-600+500+50,paint);
	        paint.setColor(Color.BLACK);   //paintブラシの色を変更
	        canvas . drawText(
	           	"Number of movements = "+movements,getWidth()/2-360+100,getHeight()/2-600+560+50,paint);
	         }
		  else if(flag==3)
			  {
				 // only the dog takes a random step
				 r2=Math.random();
					// mx and my stay fixed in this mode, so an encounter comes only from the
					// second image reaching the first.
					if(r2<0.25){	
							 if(ix<320){
								oldix=ix;
								oldiy=iy;
							  ix=ix+10;
						}  
					}
						if(r2>=0.25 &&r2<0.5){							 
								 if(iy<320){
										oldix=ix;
										oldiy=iy;
										iy=iy+10;
							 }
						}
						if(r2>=0.5 &&r2<0.75){							 
									 if(ix>120){
											oldix=ix;
											oldiy=iy;
										  ix=ix-10;
							 }
						}	   
						if(r2>=0.75 &&r2<1){							 
								 if(iy>120){
										oldix=ix;
										oldiy=iy;
										iy=iy-10;
								 }
						}
						if((mx<ix+30)&&(mx>ix-30)&&( my<iy+30)&&(my>iy-30)){
							   ct=ct+1;
							   mx=185;
							   my=220;
							   ix=265;
							   iy=220;
						    }
				   paint.setColor(Color.BLUE);   //paintブラシの色を変更
			        paint.setTextSize(40);
			        canvas . drawText(
		           	"Number of encounters = "+ct,getWidth()/2-360+100,getHeight()/2-600+500+50,paint);
			        paint.setColor(Color.BLACK);   //paintブラシの色を変更
			        canvas . drawText(
			           	"Number of movements = "+movements,getWidth()/2-360+100,getHeight()/2-600+560+50,paint);
			    }
        }
		    // Requesting another draw from inside onDraw keeps the walk running one step per
		    // frame; modes 0 and 2 drop out of this loop and the view stays still until the next
		    // touch.
		    if(flag==1||flag==3){
		    invalidate();
		    }
		}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// cycles 0 -> 1 (both move) -> 2 (stop) -> 3 (only dog moves) -> 0
		flag++;
		// The modulo keeps flag within 0..3 however many touches arrive.
		flag=flag%4;	
		// Only entering a moving mode resets positions and counters, so stopping keeps the final
		// counts on screen.
		if(flag==1||flag==3){
			 mx=185;
			 movements=0;
			 ct=0;
			 my=220;
			 ix=265;
			 iy=220;
		}	
		// Redraws once so the new mode shows; for modes 1 and 3 this starts the loop in onDraw.
		invalidate();
		// Returning false leaves the gesture unconsumed, so the view gets only its ACTION_DOWN and
		// each touch advances flag once.
		return false;
	}
}
