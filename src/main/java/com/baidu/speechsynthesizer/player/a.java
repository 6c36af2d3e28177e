/*
 * Plays synthesized audio through a single MediaPlayer by writing each chunk to a temporary cache
 * file and preparing the player from that file. a() starts a$a, whose handler a$a$1 passes chunks
 * to a(byte[], String): MP3 chunks go there directly and other chunks go through b's conversion.
 * a(boolean) pauses, and a(boolean, boolean) stops playback, releases the MediaPlayer and quits
 * the thread. The lock q orders the stop flag f against each prepare-and-start.
 */
package com.baidu.speechsynthesizer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.baidu.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

//支持MP3和WAV格式的播放器
public class a extends b {
    MediaPlayer l;
    private Context k;
    Handler m;
    /**
     * o is true from a successful prepare() until stop; resume uses it to choose between l.start()
     * and posting message 2.
     */
    boolean o = false;
    private a$a n;
    File p;
    int r;
    Timer s;
    /**
     * q is only a lock object and is assigned once in the constructor, so every synchronized block
     * shares it.
     */
    private byte[] q;
    int t = 0;

    public a(Context context, com.baidu.speechsynthesizer.b.a audioQueue, com.baidu.speechsynthesizer.a.a config, c callback) {
        this.k = context;
        this.a_3 = audioQueue;
        this.b = config;
        this.c = callback;
        d();
        q = new byte[0];
    }

    //供a$a$1调用私有的MP3播放方法
    static void access$3700(a player, byte[] chunk) {
        player.a(chunk);
    }

    private void a(byte[] chunk) {
        a(chunk, "mp3");
    }

    private void a(byte[] chunk, String suffix) {
        //用mediaplayer播放文件
        try {
            // Each chunk gets a new temp file in the cache directory, and p always refers to the
            // newest one.
            p = File.createTempFile("baidu_speech", suffix, k.getCacheDir());
            p.deleteOnExit();
            FileOutputStream out = new FileOutputStream(p);
            //写入到缓存文件
            out.write(chunk);
            out.close();
            // g is still false for the first chunk, so c.a is reported before the first start.
            if (!g) {
                c.a(this);
            }
            // Checking f under q means a finished stop keeps this chunk from restarting the
            // player, and a later stop waits until start returns.
            synchronized (q) {
                if (f) {
                    SpeechLogger.logD("player has stopped by user");
                } else {
                    // reset() returns the player to idle so that each chunk can set a new data
                    // source.
                    l.reset();
                    FileInputStream fis = new FileInputStream(p);
                    l.setDataSource(fis.getFD());
                    fis.close();
                    l.setAudioStreamType(d);
                    // prepare() is synchronous and blocks this thread until playback can start.
                    l.prepare();
                    o = true;
                    l.start();
                    if (!g) {
                        g = true;
                    }
                }
            }
        } catch (IOException e) {
            // Write and prepare failures are only printed; the chunk is dropped without a
            // callback.
            e.printStackTrace();
        }
    }


    final void b(byte[] chunk) {
        byte[] wavChunk = com.baidu.speechsynthesizer.utility.a.a(chunk);
        a(wavChunk, "wav");
    }

    //初始化播放器
    private void d() {
        // a() also calls this after a stop, because e() sets l to null.
        l = new MediaPlayer();
        l.setOnCompletionListener(new a$1(this));
        l.setOnErrorListener(new a$2(this));
        l.setOnPreparedListener(new a$3(this));
    }

    //释放mediaPlayer
    private void e() {
        if (l != null) {
            l.reset();
            l.release();
            l = null;
        }
    }

    @Override
    public void a() {
        // The first call starts a new thread; calls made while e is set act as resume.
        if (!e) {
            if (l == null) {
                d();
            }
            n = new a$a(this, "MediaPlayerThread");
            n.start();
            f = false;
            e = true;
        } else {
            h = false;
            // A prepared chunk resumes directly; otherwise the handler is asked to fetch the next
            // chunk.
            if (o) {
                l.start();
            } else {
                m.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void a(boolean paused) {
        // h changes only when a chunk is prepared, so a pause before the first prepare leaves
        // message 2 running.
        if (o) {
            this.h = paused;
            l.pause();
        }
        if (!paused) {
            c.b(this);
        }
    }

    @Override
    protected void a(boolean completed, boolean autoStop) {
        SpeechLogger.logD("player will stop");
        // Example: if the queue ends with an empty chunk before anything played (g false, e true),
        // the handler's a(false, true) fires c.b(this, 3001); its a(true, true) does not.
        if (!g && autoStop && !completed && e) {
            c.b(this, 3001);
        }
        synchronized (q) {
            f = true;
            o = false;
            h = false;
            i = false;
            // stop() runs only on a player that has started.
            if (g) {
                g = false;
                l.stop();
            }
        }
        if (s != null) {
            s.cancel();
            s.purge();
        }
        e();
        SpeechLogger.logV("media player released");
        // n and m are cleared together so that the next a() creates a fresh thread.
        if (n != null && m != null) {
            n.quit();
            m = null;
            n = null;
        }
        if (e) {
            e = false;
            // Since e is cleared first, c.d is reported at most once per run, and only for
            // autoStop.
            if (autoStop) {
                c.d(this);
            }
        }
    }
}
