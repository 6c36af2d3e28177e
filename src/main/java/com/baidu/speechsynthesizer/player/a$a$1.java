/*
 * Drives chunk-by-chunk playback on the player thread's looper. Message 0 polls the player's audio
 * queue about every 200 ms until it is ready, then posts message 2. Message 2 takes one chunk and
 * hands it to the player's MP3 or WAV path. Both messages read and write the owning player's flags
 * and may call its stop method.
 */
package com.baidu.speechsynthesizer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.speechsynthesizer.publicutility.SpeechLogger;

class a$a$1
  extends Handler
{
  /**
   * Enclosing a$a; a_3.a_3 is the player a whose flags and methods this handler uses, and
   * a_3.a_3.a_3 is that player's audio queue.
   */
  final a$a a_3;

  a$a$1(a$a thread, Looper looper)
  {
    super(looper);
    this.a_3 = thread;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 0)
    {
      if (this.a_3.a_3.a_3.d())
      {
        if ((!this.a_3.a_3.f) && (!this.a_3.a_3.h))
        {
          // If i shows that c.b was reported during waiting, c.c is reported once before moving
          // on.
          if (this.a_3.a_3.i)
          {
            this.a_3.a_3.c.c(this.a_3.a_3);
            this.a_3.a_3.i = false;
          }
          sendEmptyMessage(2);
        }
      }
      else if (this.a_3.a_3.a_3.c())
      {
        SpeechLogger.logD("no more data");
        // An exhausted queue stops the player here only while it is running and nothing has
        // started playing; completed=true means no 3001 is reported.
        if ((!this.a_3.a_3.g) && (this.a_3.a_3.e)) {
          this.a_3.a_3.a(true, true);
        }
      }
      else
      {
        try
        {
          // This blocks the looper thread, so re-posting message 0 forms a polling loop of roughly
          // 200 ms.
          Thread.sleep(200L);
        }
        catch (InterruptedException e)
        {
          SpeechLogger.logD("cancel wait package");
        }
        // Once playback has begun, the first empty poll sets i and calls c.b; i prevents repeats
        // until data returns.
        if ((this.a_3.a_3.g) && (!this.a_3.a_3.i))
        {
          this.a_3.a_3.i = true;
          this.a_3.a_3.c.b(this.a_3.a_3);
        }
        SpeechLogger.logD("wait for new data...");
        try
        {
          sendEmptyMessage(0);
        }
        catch (Exception e)
        {
          SpeechLogger.logD("message queue dead");
        }
      }
    }
    else if (message.what == 2) {
      if (!this.a_3.a_3.h) {
        if (this.a_3.a_3.a_3.d())
        {
          com.baidu.speechsynthesizer.b.b chunk = this.a_3.a_3.a_3.e();
          if (chunk != null)
          {
            this.a_3.a_3.r = Math.abs(chunk.a);
            byte[] buffer = chunk.b;
            if (this.a_3.a_3.a_3.c())
            {
              SpeechLogger.logD("all data enqueued");
              // An empty final chunk stops with completed=false; if g is still false, the stop
              // reports 3001.
              if (buffer.length == 0)
              {
                this.a_3.a_3.a(false, true);
              }
            }
            if (buffer.length > 0)
            {
              // When config aue is "3", the chunk plays as MP3; otherwise b converts it and plays
              // it with the wav suffix.
              if (((String)this.a_3.a_3.b.a().get("aue")).equals("3")) {
                a.access$3700(this.a_3.a_3, buffer);
              } else {
                this.a_3.a_3.b(buffer);
              }
              SpeechLogger.logD("player playing");
            }
          }
        }
        else
        {
          sendEmptyMessage(0);
        }
      }
    }
    super.handleMessage(message);
  }
}
