/*
 * Wraps android.util.Log at debug, info, warn and error levels so messages can be partly hidden
 * before they are written. Each level offers the same variants: a message logged as is or masked
 * by a flag through maskIfNeeded; a pair whose first part stays plain and whose second part is
 * masked through joinMasked; and forms that also log a throwable. For those, wrapThrowable first
 * copies the throwable into a chain of MaskedThrowable objects with masked messages. Message
 * masking keeps alternate word characters, while throwable messages lose every character at an
 * even index.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class MaskedLogger {
   public static final char MASK_CHAR = '*';
   public static final int MASK_INTERVAL = 2;
   /**
    * Each character is tested alone. It qualifies if it is a digit, an ASCII letter, the '|'
    * character (it sits inside the class) or a character from 一 to 龥, and only qualifying
    * characters advance the mask counter.
    */
   public static final Pattern WORD_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

   public static void debug(String tag, String msg) {
      if (!TextUtils.isEmpty(msg)) {
         Log.d(tag, maskIfNeeded(msg, false));
      }

   }

   public static void debugMasked(String tag, String msg, boolean isMessageNeedMasked) {
      if (!TextUtils.isEmpty(msg)) {
         Log.d(tag, maskIfNeeded(msg, isMessageNeedMasked));
      }

   }

   public static void debugWithThrowable(String tag, String msg, Throwable e) {
      // Throwable variants whose guard accepts e != null still log when the message is empty,
      // using an empty string in its place.
      if (!TextUtils.isEmpty(msg) || e != null) {
         Log.d(tag, maskIfNeeded(msg, false), wrapThrowable(e));
      }

   }

   public static void debugWithThrowableMasked(String tag, String msg, Throwable e, boolean isMessageNeedMasked) {
      // Unlike the other throwable variants, this one skips logging whenever the message is empty,
      // even if e is set.
      if (!TextUtils.isEmpty(msg)) {
         Log.d(tag, maskIfNeeded(msg, isMessageNeedMasked), wrapThrowable(e));
      }

   }

   public static void debugPair(String tag, String plainMsg, String sensitiveMsg) {
      // Pair variants log when either part is non-empty; the throwable pair variants below check
      // only the two messages, not e.
      if (!TextUtils.isEmpty(plainMsg) || !TextUtils.isEmpty(sensitiveMsg)) {
         Log.d(tag, joinMasked(plainMsg, sensitiveMsg));
      }

   }

   public static void debugPairWithThrowable(String tag, String plainMsg, String sensitiveMsg, Throwable e) {
      if (!TextUtils.isEmpty(plainMsg) || !TextUtils.isEmpty(sensitiveMsg)) {
         Log.d(tag, joinMasked(plainMsg, sensitiveMsg), wrapThrowable(e));
      }

   }

   public static void info(String tag, String msg) {
      if (!TextUtils.isEmpty(msg)) {
         Log.i(tag, maskIfNeeded(msg, false));
      }

   }

   public static void infoMasked(String tag, String msg, boolean isMessageNeedMasked) {
      if (!TextUtils.isEmpty(msg)) {
         Log.i(tag, maskIfNeeded(msg, isMessageNeedMasked));
      }

   }

   public static void infoWithThrowable(String tag, String msg, Throwable e) {
      if (!TextUtils.isEmpty(msg) || e != null) {
         Log.i(tag, maskIfNeeded(msg, false), wrapThrowable(e));
      }

   }

   public static void infoWithThrowableMasked(String tag, String msg, Throwable e, boolean isMessageNeedMasked) {
      if (!TextUtils.isEmpty(msg) || e != null) {
         Log.i(tag, maskIfNeeded(msg, isMessageNeedMasked), wrapThrowable(e));
      }

   }

   public static void infoPair(String tag, String plainMsg, String sensitiveMsg) {
      if (!TextUtils.isEmpty(plainMsg) || !TextUtils.isEmpty(sensitiveMsg)) {
         Log.i(tag, joinMasked(plainMsg, sensitiveMsg));
      }

   }

   public static void infoPairWithThrowable(String tag, String plainMsg, String sensitiveMsg, Throwable e) {
      if (!TextUtils.isEmpty(plainMsg) || !TextUtils.isEmpty(sensitiveMsg)) {
         Log.i(tag, joinMasked(plainMsg, sensitiveMsg), wrapThrowable(e));
      }

   }

   public static void warn(String tag, String msg) {
      if (!TextUtils.isEmpty(msg)) {
         Log.w(tag, maskIfNeeded(msg, false));
      }

   }

   public static void warnMaskedFlag(String tag, String msg, boolean isMessageNeedMasked) {
      if (!TextUtils.isEmpty(msg)) {
         Log.w(tag, maskIfNeeded(msg, isMessageNeedMasked));
      }

   }

   public static void warnWithThrowable(String tag, String msg, Throwable e) {
      if (!TextUtils.isEmpty(msg) || e != null) {
         Log.w(tag, maskIfNeeded(msg, false), wrapThrowable(e));
      }

   }

   public static void warnWithThrowableMasked(String tag, String msg, Throwable e, boolean isMessageNeedMasked) {
      if (!TextUtils.isEmpty(msg) || e != null) {
         Log.w(tag, maskIfNeeded(msg, isMessageNeedMasked), wrapThrowable(e));
      }

   }

   public static void warnPair(String tag, String plainMsg, String sensitiveMsg) {
      if (!TextUtils.isEmpty(plainMsg) || !TextUtils.isEmpty(sensitiveMsg)) {
         Log.w(tag, joinMasked(plainMsg, sensitiveMsg));
      }

   }

   public static void warnPairWithThrowable(String tag, String plainMsg, String sensitiveMsg, Throwable e) {
      if (!TextUtils.isEmpty(plainMsg) || !TextUtils.isEmpty(sensitiveMsg)) {
         Log.w(tag, joinMasked(plainMsg, sensitiveMsg), wrapThrowable(e));
      }

   }

   public static void error(String tag, String msg) {
      if (!TextUtils.isEmpty(msg)) {
         Log.e(tag, maskIfNeeded(msg, false));
      }

   }

   public static void errorMasked(String tag, String msg, boolean isMessageNeedMasked) {
      if (!TextUtils.isEmpty(msg)) {
         Log.e(tag, maskIfNeeded(msg, isMessageNeedMasked));
      }

   }

   public static void errorWithThrowable(String tag, String msg, Throwable e) {
      if (!TextUtils.isEmpty(msg) || e != null) {
         Log.e(tag, maskIfNeeded(msg, false), wrapThrowable(e));
      }

   }

   public static void errorWithThrowableMasked(String tag, String msg, Throwable e, boolean isMessageNeedMasked) {
      if (!TextUtils.isEmpty(msg) || e != null) {
         Log.e(tag, maskIfNeeded(msg, isMessageNeedMasked), wrapThrowable(e));
      }

   }

   public static void errorPair(String tag, String plainMsg, String sensitiveMsg) {
      if (!TextUtils.isEmpty(plainMsg) || !TextUtils.isEmpty(sensitiveMsg)) {
         Log.e(tag, joinMasked(plainMsg, sensitiveMsg));
      }

   }

   public static void errorPairWithThrowable(String tag, String plainMsg, String sensitiveMsg, Throwable e) {
      if (!TextUtils.isEmpty(plainMsg) || !TextUtils.isEmpty(sensitiveMsg)) {
         Log.e(tag, joinMasked(plainMsg, sensitiveMsg), wrapThrowable(e));
      }

   }

   /**
    * Never returns null: a null or empty msg gives an empty string, so Log always receives text.
    */
   public static String maskIfNeeded(String msg, boolean isMasked) {
      StringBuilder sb = new StringBuilder(512);
      if (!TextUtils.isEmpty(msg)) {
         if (isMasked) {
            sb.append(maskString(msg));
         } else {
            sb.append(msg);
         }
      }

      return sb.toString();
   }

   // Masks every second letter, digit or CJK character; other characters are kept.
   public static String maskString(String str) {
      if (TextUtils.isEmpty(str)) {
         return str;
      } else {
         int len = str.length();
         // A lone character would otherwise stay visible, since the counter starts at 1 and only
         // even counts are masked.
         if (1 == len) {
            return String.valueOf(MASK_CHAR);
         } else {
            StringBuilder sb = new StringBuilder(len);
            int n = 1;

            for(int i = 0; i < len; ++i) {
               char c = str.charAt(i);
               // Example "ab-cd": a is count 1 and kept, and b is count 2 and masked. '-' does not
               // match and leaves the count alone. c is count 3 and kept, and d is count 4 and
               // masked, giving "a*-c*".
               if (WORD_PATTERN.matcher(String.valueOf(c)).matches()) {
                  if (n % 2 == 0) {
                     c = MASK_CHAR;
                  }

                  ++n;
               }

               sb.append(c);
            }

            return sb.toString();
         }
      }
   }

   public static String joinMasked(String plainMsg, String sensitiveMsg) {
      StringBuilder sb = new StringBuilder(512);
      // The two parts are joined with no separator; if both are empty the result is an empty
      // string.
      if (!TextUtils.isEmpty(plainMsg)) {
         sb.append(plainMsg);
      }

      if (!TextUtils.isEmpty(sensitiveMsg)) {
         sb.append(maskString(sensitiveMsg));
      }

      return sb.toString();
   }

   // Copies the throwable chain with masked messages.
   public static Throwable wrapThrowable(Throwable originalThrowable) {
      if (originalThrowable == null) {
         return null;
      } else {
         MaskedLogger.MaskedThrowable throwable = new MaskedLogger.MaskedThrowable(originalThrowable);
         // The copy takes the original frames, so the logged trace points at where the original
         // was thrown, not at this method.
         throwable.setStackTrace(originalThrowable.getStackTrace());
         throwable.setMessage(maskAlternate(originalThrowable.getMessage()));
         Throwable cause = originalThrowable.getCause();

         MaskedLogger.MaskedThrowable causeThrowable;
         // Walks the original cause chain, wrapping each cause and linking it beneath the previous
         // wrapper, so the copy mirrors the chain's depth and order.
         for(MaskedLogger.MaskedThrowable parentThrowable = throwable; cause != null; cause = cause.getCause()) {
            causeThrowable = new MaskedLogger.MaskedThrowable(cause);
            causeThrowable.setStackTrace(cause.getStackTrace());
            causeThrowable.setMessage(maskAlternate(cause.getMessage()));
            parentThrowable.setCause(causeThrowable);
            parentThrowable = causeThrowable;
         }

         return throwable;
      }
   }

   // Masks the characters at even positions.
   public static String maskAlternate(String originalMessage) {
      if (TextUtils.isEmpty(originalMessage)) {
         return originalMessage;
      } else {
         char[] messageChars = originalMessage.toCharArray();

         for(int i = 0; i < messageChars.length; ++i) {
            // Example: "Error" becomes "*r*o*"; a one-character message becomes a single mask
            // character.
            if (i % 2 == 0) {
               messageChars[i] = MASK_CHAR;
            }
         }

         return new String(messageChars);
      }
   }

   /**
    * Holds its own cause and message instead of Throwable's, and overrides getCause, getMessage
    * and toString. Log prints a throwable through printStackTrace, which reads these, so the
    * masked values and the original class name are what appear in the log.
    */
   public static class MaskedThrowable extends Throwable {
      private static final long serialVersionUID = 7129050843360571879L;
      private Throwable original;
      private Throwable cause;
      private String message;

      /**
       * Throwable's own fillInStackTrace still runs in the implicit super call; wrapThrowable then
       * replaces that trace with the original's.
       */
      public MaskedThrowable(Throwable originalThrowable) {
         this.original = originalThrowable;
      }

      public void setCause(Throwable causeThrowable) {
         this.cause = causeThrowable;
      }

      public void setMessage(String message) {
         this.message = message;
      }

      @Override
      public Throwable getCause() {
         // A cause set to this object is reported as no cause, following the Throwable convention.
         return this.cause == this ? null : this.cause;
      }

      @Override
      public String getMessage() {
         return this.message;
      }

      @Override
      public String toString() {
         // An object built without an original prints as an empty string.
         if (this.original == null) {
            return "";
         } else {
            // Uses the original's class name, so the log shows, for example, "java.io.IOException:
            // *a*l*d". A message that already starts with that "ClassName: " prefix is used as is,
            // so the prefix is not doubled.
            String className = this.original.getClass().getName();
            String s;
            if (this.message != null) {
               s = className + ": ";
               if (this.message.startsWith(s)) {
                  s = this.message;
               } else {
                  s = s + this.message;
               }
            } else {
               s = className;
            }

            return s;
         }
      }
   }
}
