package org.landarix;

// Runs the transfer screen's e-mail send on a background thread.
final class LoaderThread extends Thread {
   private final TransferEmailScreen target;
   LoaderThread(TransferEmailScreen target) {
      this.target = target;
   }
   
   /**
    * Keeps the send off the caller's thread; it only runs after start().
    */
   public final void run() {
      target.sendEmail();
   }
}
