/*
 * Runs a list of periodic tasks through a process-wide manager. runTasks walks the list on a
 * background thread, and each task's shouldRun decides from its interval and last run time whether
 * to go on. schedule then runs a condition check, either on the main thread or on a new thread,
 * optionally after a random delay of up to 39 seconds. When checkCondition accepts, execute stores
 * the run time and bumps a per-key daily count kept by DayCounter. The count that checkCondition
 * receives comes from the same DayCounter.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvelix.realtime.radar.weather.forecast.lib.ticker.TimeTickerReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Ticker 任务管理类。
 * <p>
 *     维护任务列表，并在满足条件时调度执行各任务。
 *
 */
public class TickerManager extends TickerStore {

    public volatile static TickerManager instance;

    /**
     * Double-checked locking on the volatile field builds one instance. A non-Application context
     * is swapped for its application context, so the singleton keeps no shorter-lived context.
     * Only the context from the first successful call is used.
     */
    public static final TickerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TickerManager.class) {
                if (instance == null) {
                    if(!(context instanceof Application)) {
                        instance = new TickerManager(context.getApplicationContext());
                    } else {
                        instance = new TickerManager(context);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * The list starts empty and is read by runTasks.
     */
    public List<TickerTask> tasks = new ArrayList<>();

    /**
     * 计数工具类。
     */
    public DayCounter counter;

    public Context appContext;

    public DayCounter getCounter() {
        return counter;
    }

    public TickerManager(Context context) {
        super(context);
        this.appContext = context;
        counter = new DayCounter(appContext);

        // Registers the receiver once, when the singleton is constructed.
        TimeTickerReceiver.registerReceiver(context);
    }

    /**
     * The lock covers only starting the thread. The iteration itself happens afterwards on that
     * thread.
     */
    public synchronized void runTasks() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Iterator<TickerTask> iterator = tasks.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    TickerTask task = iterator.next();

                    // Null entries are skipped. A task that passes shouldRun is handed to
                    // schedule, which runs its check later and asynchronously.
                    if (task != null && task.shouldRun(appContext)) {
                        task.schedule(appContext);
                    }
                }
            }
        }).start();
    }

    @Override
    public String getKey(Context context) {
        return "__toollib_ticker_updatetime";
    }

    @Override
    public int getInterval(Context context) {
        return 0;
    }

    public abstract static class TickerTask {

        /**
         * 是否设定随机延时时间。
         * <p>
         *     随机延时时间为 0~39 秒区间。
         */
        public boolean randomDelay;

        public long interval;

        /**
         * 为 true 时在主线程执行任务检查，否则在新线程中执行。
         */
        public boolean immediate;

        public String key;

        public boolean disabled;

        public long lastRun;

        public static final Handler handler = new Handler(Looper.getMainLooper());

        public Context appContext;

        public abstract boolean checkCondition(Context context, int n);

        public final void execute() {
            // lastRun is kept in memory for shouldRun. The same value is also stored under the
            // task key through DayCounter.
            lastRun = System.currentTimeMillis();
            TickerManager tm = TickerManager.getInstance(appContext);
            tm.getCounter().saveTime(appContext, getKey(), lastRun);
            tm.getCounter().recordCount(appContext, getKey());
        }

        public final String getKey() {
            return key;
        }

        public final void schedule(final Context context) {
            long delay = 0;
            final boolean postUi = immediate;

            if(randomDelay) {
                Random mRandom = new Random(System.nanoTime());
                // Gives 0 to 39 seconds. For example, 17 becomes a delay of 17000 ms.
                int random_time = Math.abs(mRandom.nextInt()) % 40;

                delay = random_time * 1000;
            }

            final Runnable checkTask = new Runnable() {
                @Override
                public void run() {

                    // checkCondition receives the number of runs recorded today for this key. It
                    // gets 0 on a new day, -1 if nothing was ever recorded, and -2 for an empty
                    // key.
                    if(checkCondition(appContext, getInstance(appContext).getCounter().getRemainingCount(appContext, getKey()))) {
                        execute();
                    }
                }
            };

            // When immediate is set, the check goes to the main-thread handler. Otherwise it runs
            // on a new thread, which first sleeps for the delay if one was chosen.
            if(postUi) {
                if(randomDelay) {
                    handler.postDelayed(checkTask, delay);
                } else {
                    handler.post(checkTask);
                }
            } else {
                if(randomDelay) {
                    final long sleepMillis = delay;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(sleepMillis);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            checkTask.run();
                        }
                    }).start();
                } else {
                    new Thread(checkTask).start();
                }
            }
        }

        public boolean shouldRun(Context context) {
            if(disabled) {
                return false;
            }

            long lastTime = lastRun;
            long nowTime = System.currentTimeMillis();

            // 间隔不超过 1 分钟时总是执行；
            // 否则距上次执行超过（间隔 - 20 秒）才执行。
            if(interval > 60000) {
                // For example, an interval of 300000 gives a delta of 280000, so a task last run
                // 285 seconds ago runs. While lastRun is still 0, the elapsed time is the whole
                // epoch time, so the first call passes.
                long delta = interval - 20000;

                return (nowTime - lastTime) > delta;
            } else {
                return true;
            }
        }
    }

    /**
     * 每日计数类
     */
    public class DayCounter extends TickerStore {

        public DayCounter(Context context) {
            super(context);
        }

        /**
         * Returns the count of runs stored for today, not a remaining quota. Once the stored day
         * is older than today, it returns 0 without reading the stored count.
         */
        public int getRemainingCount(Context context, String key) {

            if(TextUtils.isEmpty(key)) {
                return -2;
            }

            int todayDate = 0;
            int lastDate = this.getInt(context, key + "_day", 0);

            if (lastDate == 0) {
                return -1;
            }

            todayDate = getTodayDate();

            // Dates are compared as the integers built by getTodayDate.
            if(todayDate > lastDate) {
                return 0;
            }
            return this.getInt(context, key + "_count", -1);
        }

        @Override
        public String getKey(Context context) {
            return "__toollib_ticker_updatetime";
        }

        @Override
        public int getInterval(Context context) {
            return 0;
        }

        public void saveTime(Context context, String key, long timeMillis) {

            if(TextUtils.isEmpty(key)) {
                return;
            }

            this.putLong(context, key, timeMillis);
        }

        /**
         * On a new day the day marker is rewritten and the count restarts from 0, so it is stored
         * as 1. On the same day, a stored count of 2 becomes 3.
         */
        public void recordCount(Context context, String key) {
            if(TextUtils.isEmpty(key)) {
                return;
            }

            int todayDate = 0;
            int todayCount = 0;
            int lastDate = this.getInt(context, key + "_day", 0);

            todayDate = getTodayDate();

            if(todayDate > lastDate) {
                saveTime(context, key + "_day", todayDate);
            } else {
                todayCount = this.getInt(context, key + "_count", todayCount);
            }
            saveTime(context, key + "_count", ++todayCount);
        }

        public int getTodayDate() {
            Calendar c = Calendar.getInstance();
            // Month comes from Calendar and is zero-based. Month is below 12 and the day is below
            // 32, so each takes two decimal digits under the year. Later dates therefore give
            // larger integers, which the greater-than checks above rely on.
            return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
        }
    }
}
