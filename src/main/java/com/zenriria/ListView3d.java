/*
 * Draws each list row as a snapshot of itself, tilted and pushed back so rows seem to wrap around
 * a drum whose radius is the list height. For each child, drawChild takes its drawing cache and
 * calls prepareMatrix. prepareMatrix turns the row's distance from the list's vertical center into
 * a camera depth and X rotation, and sets a matching light filter on the shared paint. The bitmap
 * is then drawn with that matrix and paint. The camera, matrix and paint are reused for every
 * child, so prepareMatrix must run right before each draw.
 */
package com.zenriria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListView3d extends ListView { 
	   private static final float SHININESS = 200;
	   private static final float SPECULAR_LIGHT = 70;
	   private static final int AMBIENT_LIGHT = 55;
	   private static final int DIFFUSE_LIGHT = 200;
	   private static final int MAX_INTENSITY = 255;
	   private final Camera mCamera = new Camera();
	   private final Matrix mMatrix = new Matrix();
	   private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	   public ListView3d(Context context, AttributeSet attributes) {
	      super(context, attributes);
	      mPaint.setAntiAlias(true);
	   }

	   @Override
	   protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
	      final Bitmap cache = getChildDrawingCache(child);
	      final int top = child.getTop();
	      final int left = child.getLeft();      
	      final int h = child.getHeight();
	      final int w = child.getWidth();
	      // Positive above the list center, negative below it, and zero for a row centered in the
	      // list.
	      int offset = getHeight()/2 - (child.getTop() + h/2);
	     
	      prepareMatrix(mMatrix, offset, getHeight());
	      
	      // put in origin 0.0
	      mMatrix.preTranslate(-w/2, -h/2);
	      // put in center of orig pos
	      mMatrix.postTranslate(w/2, h/2);
	      // put in it's orig pos on list item
	      mMatrix.postTranslate(left, top);
	      
	      canvas.drawBitmap(cache, mMatrix, mPaint);
	      return true;
	   }

	   private void prepareMatrix(final Matrix outMatrix, int offset, int radius) {
	      // Clamping to the radius keeps the square root and arccosine in range. A centered row
	      // gets d = 0, deg = 0 and no depth. A row one list height or more away gets deg = 90 and
	      // a depth equal to the radius.
	      int d = Math.min(radius, Math.abs(offset));
	      float z = (float) Math.sqrt(radius*radius - d*d);
	      
	      double radians = Math.acos((float)d/radius);
	      double deg = 90 - (180.0/Math.PI) * radians;
	      
	      mCamera.save();
	      mCamera.translate(0, 0, radius - z);
	      mCamera.rotateX((float)deg);
	      
	      // This runs after the camera matrix is taken, so it only changes the angle passed to the
	      // lighting.
	      if(offset < 0)
	         deg = 360 - deg;
	      
	      mCamera.getMatrix(outMatrix);
	      mCamera.restore();
	      mPaint.setColorFilter(calculateLight((float) deg));
	   }

	   /**
	    * Turns on and builds the cache the first time a child lacks one, so later frames reuse it.
	    */
	   private Bitmap getChildDrawingCache(View child) {
	      Bitmap b = child.getDrawingCache();
	      
	      if (b == null) {
	         child.setDrawingCacheEnabled(true);
	         child.buildDrawingCache();
	         b = child.getDrawingCache();
	      }
	      return b;
	   }

	   private LightingColorFilter calculateLight(float angle) {
	      double cosAngle = Math.cos((angle*Math.PI)/180.0);
	      // At 0 degrees this gives 255 multiplied and 70 added light. At 60 degrees it gives 155
	      // and about 0, since the cosine is raised to the 200th power.
	      int ambientLightComponent = (int) (DIFFUSE_LIGHT * cosAngle) + AMBIENT_LIGHT;
	      int specularLight = (int) (SPECULAR_LIGHT * Math.pow(cosAngle, SHININESS));
	      
	      if (ambientLightComponent > MAX_INTENSITY)  {
	         ambientLightComponent = MAX_INTENSITY;
	      }
	      
	      if (specularLight > MAX_INTENSITY) {
	         specularLight = MAX_INTENSITY;
	      }
	      
	      int mul = Color.rgb(ambientLightComponent, ambientLightComponent, ambientLightComponent);
	      int add = Color.rgb(specularLight, specularLight, specularLight);
	      return new LightingColorFilter(mul, add);
	   }
	}
