/*
 * Draws ten pulsing stars plus one more at the last touch point, each either a radial gradient
 * circle or a scaled copy of a supplied bitmap. Each draw first calls getPaint, which runs animate
 * to step the moving center and the touch star's radius, then draws every star and steps its
 * radius. Star positions, radii and pulse directions are static arrays, so all instances share and
 * advance them.
 */
package com.pribezo.liveWallpaper.waterfall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.MotionEvent;

import java.util.Random;

public class GlowDrawable extends ShapeDrawable
{

    private static float pos[]={0.6f,1f};
    /**
     * Top-left positions of the ten stars; all start at the origin and each moves to a random spot
     * the first time its radius reads 1.
     */
    private static float mCirclePos[][]={ {0f,0f},
    									  {0f,0f},
    									  {0f,0f},
    									  {0f,0f},
    									  {0f,0f},
    									  {0f,0f},
    									  {0f,0f},
    									  {0f,0f},
    									  {0f,0f},
    									  {0f,0f}  };
    
   
    /**
     * Starting radii are staggered so the stars pulse out of phase; with mCircleState, where true
     * means shrinking, each cycles between 1 and 11.
     */
    private static float mCircleRadius[]=  {10f,9f,8f,7f,6f,5f,4f,3f,2f,2f};
    private static boolean mCircleState[]= {true,true,true,true,true,true,true,true,true,true};
  
    private static int colors[]=  new int[2];
    private Rect mBounds;
    private float mCenterX = 0f;
    private float mCenterY = 0f;
    private float mOffsetX = 40;
    private float mOffsetY = 80;
    private float mRadius  = 0f;
    private float mSpeedX  = 5f;
    private float mSpeedY  = 10f;
    private float mCradius  = 10f;
    private boolean mCstate  = true;
    private Bitmap bitmap=null;
    private Bitmap glowBitmap=null;
    
    private int mCounter = 1;
    private float mDensity = 0;
    
    private float mTouchX = 0f;
    private float mTouchY = 0f;
    private int mColorFG = 0xffffff00;
    private int mColorBG = 0x00000000;
    private int mStarLimit=1;
    
    public GlowDrawable(Shape s)
    {
        super(s);
    }
    
    public GlowDrawable()
    {
        this(new RectShape());
     
    }
    
    @Override
    public void setBounds(Rect bounds)
    {
        super.setBounds(bounds);
        mBounds = bounds;
        // mRadius doubles as a flag: once it is nonzero after the first call, later bounds changes
        // keep the current center. Bounds 0,0,1080,1920 give center 540,960 and mRadius 1500.
        if (mRadius == 0) {
        mCenterX = (mBounds.right - mBounds.left)/2f;
        mCenterY = (mBounds.bottom - mBounds.top)/2f;
        mRadius  = mCenterX + mCenterY;
        }
      
    }   
    
    public void animate()
    {
        mCenterX  += mSpeedX;
        mCenterY  += mSpeedY;
        
        
        // Reverses a direction once the center passes an edge inset by the offsets, so x turns
        // back near left+40 and right-40.
        if (mCenterX < mBounds.left + mOffsetX  ||
            mCenterX > mBounds.right - mOffsetX )
        {
            mSpeedX *= -1;
        }

        if (mCenterY < mBounds.top + mOffsetY ||
            mCenterY > mBounds.bottom - mOffsetY )
        {
            mSpeedY *= -1;
        }

        // Pulses the touch star: from 10 it shrinks by 1 per call to 1, then grows; at 10 while
        // growing the flag flips before the increment, so it peaks at 11 and then shrinks again.
        if (!mCstate){
            if (mCradius == 10) 
                mCstate = true;
            mCradius += 1;
        } else {
            mCradius -= 1;
            if (mCradius == 1 )
                mCstate = false;
           
 
        }
   
        
    }
    
    /**
     * Records the touch point that draw uses for the extra star and moves the animated center
     * there.
     */
    public void drawCircle(MotionEvent me){
    
    	mTouchX=me.getX();
    	mTouchY=me.getY();
    	mCounter=1;
    	mCenterX = me.getX();
        mCenterY = me.getY();
    		
    }
    
    public void setBitmap(Bitmap bitmap){
    	this.bitmap=bitmap;
    }
    
    public void setDensity(float density){
    	this.mDensity=density;
    }
    
    public void setGlowBitmap(Bitmap bitmap){
       this.glowBitmap=bitmap;
    }
    
    public Paint getPaint(float mWidth,float mHeight)
    {
        animate();
       
        RadialGradient rg = new RadialGradient(mTouchX,mTouchY, 500, mColorFG,mColorBG, Shader.TileMode.CLAMP);
        
       
       
        Paint paint = new Paint();
        paint.setShader(rg);
        return paint;
    }
    
    @Override
    public void draw(Canvas c)
    {
        float mWidth = c.getWidth();
        float mHeight = c.getHeight();
        
            // The returned paint is not kept; the call matters because it runs animate once per
            // frame.
            getPaint(mWidth,mHeight);
            float outerRadius = 0;
            Paint paint=new Paint();
            colors[0]=mColorFG;
            colors[1]=0; 
            Random rnd=new Random();
            
            for (int k = 0; k < 10; k++) {
            	// a star that has shrunk to its minimum moves to a new random spot
            	if (mCircleRadius[k]==1f){
	            	mCirclePos[k][0]=rnd.nextInt((int)mWidth);
	            	mCirclePos[k][1]=rnd.nextInt((int)mHeight);
            	}
            	outerRadius = mCircleRadius[k];
            	if (bitmap==null){
	                // Adding the radius to both coordinates makes the stored position the top-left
	                // of the circle's box, as it is for the bitmap in the other branch.
	                paint.setShader(new RadialGradient(mCirclePos[k][0]+mCircleRadius[k], mCirclePos[k][1]+mCircleRadius[k], outerRadius, mColorFG,mColorBG, Shader.TileMode.CLAMP));
	                c.drawCircle(mCirclePos[k][0]+mCircleRadius[k], mCirclePos[k][1]+mCircleRadius[k], outerRadius, paint);
            	}else{
            		
            		// The bitmap's side is radius times 3 times density in pixels, so radius 4 at
            		// density 2 gives 24 by 24.
            		Bitmap bitmapstar=Bitmap.createScaledBitmap
            				(bitmap, (int) (mCircleRadius[k]*3*mDensity), (int) (mCircleRadius[k]*3*mDensity), false);
            		c.drawBitmap(bitmapstar, mCirclePos[k][0], mCirclePos[k][1], paint);
            	}

	            // Same 1-to-11 cycle as the touch star; a star that reaches 1 here is relocated at
	            // the top of the next frame.
	            if (!mCircleState[k]){
	                if (mCircleRadius[k] == 10) 
	                    mCircleState[k] = true;
	                mCircleRadius[k] ++;
	            } else {
	                mCircleRadius[k] --;
	                if (mCircleRadius[k] == 1 )
	                    mCircleState[k] = false;
	  
	                
	            }
	            
	            
            }
            
          
          // Counts frames from 1 to 10 and wraps back to 1.
          if (mStarLimit==10){
        	  mStarLimit=1;
          }else{
        	  mStarLimit++;
          }
            
            
            
           
        	// Shown only after a touch with both coordinates above 0; with no bitmap set it is a
        	// gradient circle like the other stars.
        	if(mTouchX>0 && mTouchY>0 ){
        		if (bitmap==null){
        			paint.setShader(new RadialGradient(mTouchX+mCradius, mTouchY+mCradius, mCradius, mColorFG,mColorBG, Shader.TileMode.CLAMP));
        			c.drawCircle(mTouchX+mCradius, mTouchY+mCradius, mCradius, paint);
        		}else{
        		Bitmap bitmapstar=Bitmap.createScaledBitmap
        				(bitmap, (int) (mCradius*3*mDensity), (int) (mCradius*3*mDensity), false);
        		c.drawBitmap(bitmapstar, mTouchX, mTouchY, paint);
        		}
            	mCounter++;
            }
    }
}
