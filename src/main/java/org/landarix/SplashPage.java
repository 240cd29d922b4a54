/*
 * Picks one image at random from the "/loading" archive and slides it off screen. onShow records
 * the start time, and begin(seconds) starts a 100 ms TaskQueue that calls run. Each run advances
 * frameTick and sets scrollOffset to 16 minus (frameTick - 2) to the fourth power. paint draws the
 * last frame shifted by that offset, over the frame before it if there is one. Once the offset
 * passes minus the page height, the last frame is dropped, or, with a single frame, the animation
 * stops and the page leaves the canvas.
 */
package org.landarix;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Archive;
import unnamed.DecodingReader;
import unnamed.TaskQueue;
import unnamed.Widget;

// Splash page that scrolls a randomly chosen loading image off screen.
final class SplashPage extends Widget implements Runnable {
   private Image[] frames;
   
   private int scrollOffset = 0;
   
   private int frameTick = 0;
   
   private TaskQueue animator;
   
   private long startTime = 0L;
   
   private int delayTicks;
   
   public SplashPage() {
      try {
         Archive archive = new Archive("/loading", new DecodingReader());
         int selected = new Random().nextInt(archive.size());
         Enumeration keys = archive.keys();
         for (int i = 0; i < selected; i++) {
            keys.nextElement();
         }
         Object name = keys.nextElement();
         frames = new Image[] { 
             Image.createImage(archive.openStream(name.toString()))
         };
      } catch (IOException e) {
         // On failure frames stays null, so paint draws nothing and begin dismisses at once.
         e.printStackTrace();
      }   
   }
   
   protected final void onShow() {
      startTime = new Date().getTime();
   }
   
   protected final void paint(Graphics g) {
      if (frames != null) {
         if (frames.length > 1) {
            g.drawImage(frames[frames.length - 2], getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
         }
         if (frames.length > 0) {
            g.translate(0, scrollOffset);
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            // The clip is in translated coordinates, so it ends at the page's bottom edge on
            // screen whatever the offset.
            g.setClip(0, 0, getWidth(), getHeight() - scrollOffset);
            g.drawImage(frames[frames.length - 1], getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
            g.translate(0, -scrollOffset);
         }
      
      }
   }
   
   protected final void begin(int seconds) {
      long current = new Date().getTime();
      int minDelay = 0;
      // The rest of the minimum time is waited out: with seconds 2 shown 500 ms ago, minDelay is
      // 1500, so frameTick starts at -15 and motion begins after 15 ticks of 100 ms.
      if (current - startTime < seconds * 1000) {
         minDelay = (int)(seconds * 1000 - current + startTime);
      }      
      if (frames != null && frames.length > 0) {
         frameTick = -minDelay / 100;
         animator = new TaskQueue(this, 0, 100);
         animator.setRunning(true);
      }
      else {
    	  dismiss();
      }
      delayTicks = seconds * 10;
   }
   
   public final void run() {      
      frameTick++;
      if (frameTick > 0) {
         // Offset follows 16 - (frameTick - 2)^4.
         int baseValue = frameTick - 2;
         int baseAccum = 1;
         for(int i=0;i<4;i++){
         	baseAccum *= baseValue;
         }
         
         scrollOffset = 16 - baseAccum;
         requestRepaint();
         // On a 320-high page this is reached at tick 7, with offset -609.
         if (scrollOffset < -getHeight()) {
            if (frames.length > 1) {
               // The last frame is dropped, and the next one waits delayTicks (seconds times 10)
               // before it moves.
               frameTick = -delayTicks;
               scrollOffset = 0;
               Image[] f = new Image[frames.length - 1];
               System.arraycopy(frames, 0, f, 0, f.length);
               frames = f;
               return;
            } 
            dismiss();
         } 
      } 
   }
   
   private void dismiss() {
      if (animator != null) {
         animator.setRunning(false);
         animator = null;
      }
      // Leaving the canvas hands the focus to the paging unless a dialog holds it.
      Midlet.instance.getCanvas().remove(this);
   }
}
