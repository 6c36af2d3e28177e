/*
 * Splash timer that runs off the main thread. It asks the handler to start the async service,
 * waits about 1210 ms across three sleeps and pauses at each checkpoint while activity.ready is
 * true. It then sends message 0 or 1 depending on firstLaunch.
 */
package com.norneto.yunxiyaoxie.activity;

/**
 * 线程类，用于欢迎页跳转延时
 */
class SplashThread extends Thread {
    final MainActivity activity;

    SplashThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Message 2 is sent before any delay, so the service starts while the splash is shown.
        activity.uiHandler.sendEmptyMessage(2);

        try {
            sleep(600);

            synchronized (activity.lock) {
                if (activity.ready) {
                    try {
                        // Blocks until another thread notifies activity.lock.
                        // AgreementClickListener sets ready, so after that click the timer stops
                        // at the next checkpoint.
                        activity.lock.wait();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            sleep(10);

            synchronized (activity.lock) {
                if (activity.ready) {
                    try {
                        activity.lock.wait();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            sleep(600);

            synchronized (activity.lock) {
                if (activity.ready) {
                    try {
                        activity.lock.wait();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupted sleep skips the remaining delays and goes straight to the final
            // message.
            e.printStackTrace();
        }

        if (!activity.firstLaunch) {
            activity.uiHandler.sendEmptyMessage(0);
        } else {
            activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
