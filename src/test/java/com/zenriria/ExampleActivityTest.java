/*
 * Runs ExampleActivity under Robolectric and checks that drawing the list gives rows nearer the
 * vertical middle a brighter lighting filter than the end rows, and that clicking a row plays
 * R.raw.hit. FilterCanvas only records filters, and offset picks out the middle row.
 */
package com.zenriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.SoundPool;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	   /** Records the lighting filter of each drawBitmap(Bitmap, Matrix, Paint). */
	   static class FilterCanvas extends Canvas {
	      final List<LightingColorFilter> filters = new ArrayList<>();

	      FilterCanvas() {
	         super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
	      }

	      @Override
	      public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
	         // One entry per call, so the list size counts rows drawn through this overload; any
	         // other filter type throws ClassCastException.
	         filters.add((LightingColorFilter) paint.getColorFilter());
	      }
	   }

	   private final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();

	   @Test
	   public void rowsAreShadedByDistanceFromTheMiddle() {
	      ListView3d list = activity.mList;
	      FilterCanvas canvas = new FilterCanvas();
	      list.draw(canvas);

	      int rows = list.getChildCount();
	      assertTrue(rows > 2);
	      // Every visible child must reach this overload exactly once, so list indexes match child
	      // indexes.
	      assertEquals(rows, canvas.filters.size());
	      int middle = 0;
	      // Keeps the child with the smallest offset; a tie keeps the earlier index.
	      for (int i = 0; i < rows; i++) {
	         if (offset(list, i) < offset(list, middle)) {
	            middle = i;
	         }
	      }
	      LightingColorFilter center = canvas.filters.get(middle);
	      LightingColorFilter top = canvas.filters.get(0);
	      LightingColorFilter bottom = canvas.filters.get(rows - 1);
	      assertTrue(Color.red(center.getColorMultiply()) > Color.red(top.getColorMultiply()));
	      assertTrue(Color.red(center.getColorMultiply()) > Color.red(bottom.getColorMultiply()));
	      // Only the middle row gets a nonzero red add.
	      assertTrue(Color.red(center.getColorAdd()) > 0);
	      assertEquals(0, Color.red(top.getColorAdd()));
	      assertEquals(0, Color.red(bottom.getColorAdd()));
	   }

	   private static int offset(ListView3d list, int row) {
	      View child = list.getChildAt(row);
	      // Distance between the list's centre and the child's centre, e.g. height 800 and a child
	      // at top 350 with height 100 gives |400 - 400| = 0.
	      return Math.abs(list.getHeight() / 2 - (child.getTop() + child.getHeight() / 2));
	   }

	   @Test
	   public void clickingARowPlaysHit() {
	      activity.mList.performItemClick(activity.mList.getChildAt(0), 0, 0);
	      // Depends on SoundPoolPlayer keeping its SoundPool in a private field named
	      // mShortPlayer.
	      SoundPool pool = ReflectionHelpers.getField(activity.mPlayer, "mShortPlayer");
	      assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.hit));
	   }
	}
