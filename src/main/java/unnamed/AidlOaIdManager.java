/*
 * Queues OaIdTask work for a remote service, binds to that service on demand, and runs the queued
 * tasks on a three-thread pool once connected. addTask queues a task and posts a start message,
 * and every state change then runs on one handler thread, driven by bindState (0 unbound, 1
 * binding, 2 bound). Each bind attempt also starts a watcher thread that waits up to 4 seconds on
 * serviceStartLatch. onServiceConnected releases that wait; a timeout unbinds and retries up to
 * three times, then fails every queued task. The taskQueue monitor guards both the queue and the
 * service reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// AIDL binding manager for HnOaIdService
public class AidlOaIdManager
  implements ServiceConnection
{
  private static final String TAG = "AIDLOaIdManager";
    
  private static final int MSG_SRV_CONNECTED = 3002;
  private static final int MSG_SRV_DISCONNECTED = 3003;
  private static final int MSG_FINISH_TASK = 3004;
  private static final int MSG_START_SERVICE = 3001;
  private static final int MSG_START_SERVICE_FAILED = 3005; // 启动apk服务失败

    /**
     * Static, so it is shared by all instances. addTask increments it once per task, and
     * failPendingTasks decrements it once for each task it fails.
     */
    public static final AtomicInteger taskCount = new AtomicInteger();

  public static final ExecutorService IO = Executors.newFixedThreadPool(3); // IO线程池
    public static AidlOaIdManager instance;
    
  /**
   * Set false when a wait starts, and set true on connection or once retries run out.
   * handleConnectTimeout acts only while it is false.
   */
  public final AtomicBoolean connected = new AtomicBoolean(false); // 是否已经连接
    public IOaidService service; // 远程服务接口
    public Context context;
    public Handler handler;
  public final HandlerThread handlerThread;
    public final Queue<OaIdTask> taskQueue = new LinkedBlockingQueue(); // 存储待执行任务
  public AtomicInteger bindState = new AtomicInteger(0); // 绑定状态(0.未绑定 1.绑定中 2.已绑定)
    /**
     * Replaced by a new one-count latch on each start attempt. onServiceConnected counts down
     * whichever latch is current at that moment.
     */
    public CountDownLatch serviceStartLatch = null; // 等待服务连接接口
  /**
   * Counts rebinds after timeouts in the current start cycle. It is reset to 0 on both connect and
   * disconnect.
   */
  public int retryCount = 0; // 重连次数
    
  public AidlOaIdManager(Context paramContext) {

        this.handlerThread = new HandlerThread(TAG);

        // Holding the application context lets the singleton outlive the Activity or Service that
        // was passed in.
        this.context = paramContext.getApplicationContext();
        
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper())
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
            AppLogger.d(TAG, "msg.what: " + msg.what, true);
                // In state 1 a start request does nothing. The task stays queued and runs when the
                // pending bind connects, or fails along with the rest.
                if (msg.what == AidlOaIdManager.MSG_START_SERVICE) {
                    if (AidlOaIdManager.getBindState(AidlOaIdManager.this).get() == 2) {
                        AidlOaIdManager.runTasks(AidlOaIdManager.this);
                    } else if (AidlOaIdManager.getBindState(AidlOaIdManager.this).get() == 0) {
                        AidlOaIdManager.restartService(AidlOaIdManager.this);
                    }
                } else if (msg.what == AidlOaIdManager.MSG_SRV_CONNECTED) {
                    AidlOaIdManager.getBindState(AidlOaIdManager.this).set(2);
                    AidlOaIdManager.runTasks(AidlOaIdManager.this);
                } else if (msg.what == AidlOaIdManager.MSG_SRV_DISCONNECTED) {
                    // A disconnect drops the service reference but does not rebind. The next
                    // addTask finds state 0 and starts a new bind.
                    AidlOaIdManager.getBindState(AidlOaIdManager.this).set(0);
                    AidlOaIdManager.resetServiceStatic(AidlOaIdManager.this);
                } else if (msg.what == AidlOaIdManager.MSG_FINISH_TASK) {
                    AppLogger.d(TAG, "MSG_FINISH_TASK, unbind", true);
                    AidlOaIdManager.unbindServiceStatic(AidlOaIdManager.this);
                    AidlOaIdManager.getBindState(AidlOaIdManager.this).set(0);
                } else if (msg.what == AidlOaIdManager.MSG_START_SERVICE_FAILED) {
                    AppLogger.d(TAG, "MSG_START_SERVICE_FAILED all login return failed", true);
                    AidlOaIdManager.getBindState(AidlOaIdManager.this).set(0);
                    // State goes back to 0 before the queue is failed, so a later addTask starts a
                    // fresh bind cycle.
                    AidlOaIdManager.failPendingTasksStatic(AidlOaIdManager.this);
                }
            }
        };
    }
  
  /**
   * Returns null for a null context. Otherwise the first caller's context builds the single
   * instance, and contexts passed later are ignored.
   */
  public static AidlOaIdManager getInstance(Context paramContext) {
        if (paramContext == null) {
            return null;
        }
    synchronized (AidlOaIdManager.class) {
            if (instance == null) {
          AppLogger.d(TAG, TAG + " init", true);
                instance = new AidlOaIdManager(paramContext);
            }
            return instance;
        }
    }
  
  public void addTask(OaIdTask paramOaIdTask) {

    AppLogger.d(TAG, "addTask:", true);
        // This is the same monitor that doTask and failPendingTasks hold while draining, so an add
        // cannot interleave with a drain.
        synchronized (this.taskQueue) {
            taskCount.incrementAndGet();
            this.taskQueue.add(paramOaIdTask);
        }
    
    // The message is handled on the handler thread, so addTask itself never waits on binding.
    this.handler.sendEmptyMessage(MSG_START_SERVICE);
    }
  
  public final void bindService() {
    AppLogger.d(TAG, "begin to bindService", true);
    Intent localIntent = new Intent();
  
    // The intent is made explicit by setting the package from AppInfoProvider. BIND_AUTO_CREATE
    // creates the service if it is not already running.
    String targetPackageName =  AppInfoProvider.getInstance(this.context).getPackageName();
    localIntent.setAction("com.hihonor.id.HnOaIdService");
    localIntent.setPackage(targetPackageName);
    try {
      // A false result is only logged, and the 4-second watcher from awaitServiceStart then
      // retries or fails.
      boolean bool = this.context.bindService(localIntent, this, Context.BIND_AUTO_CREATE);
      if (!bool) {
        AppLogger.error(TAG, "bind service failed", true);
      }
    } catch (Exception localException) {
      AppLogger.error(TAG, "bind service exception", true);
    }
  }
  
  public final void awaitServiceStart() {
    this.connected.set(false);
    this.serviceStartLatch = new CountDownLatch(1);
    // The wait runs on its own thread so that the handler thread stays free to process the connect
    // message.
    new Thread(new Runnable() {
          public void run() {
        try {
          // 等待服务启动完成，最多等待 4 秒
              boolean await = (AidlOaIdManager.getServiceStartLatch(AidlOaIdManager.this)).await(4000L, TimeUnit.MILLISECONDS);
          AppLogger.d(AidlOaIdManager.TAG, "startService await", true);
          // A true result means onServiceConnected counted down within 4 seconds. Otherwise
          // control falls through to timeout handling.
          if (await) {
            return;
          }
          // 等待超时或异常，执行超时处理
              AidlOaIdManager.handleConnectTimeoutStatic(AidlOaIdManager.this);
            } catch (InterruptedException localInterruptedException) {
          AppLogger.d(AidlOaIdManager.TAG, "serviceStartDownLatch InterruptedException", true);
                // An interrupted wait is handled the same way as a timeout.
                AidlOaIdManager.handleConnectTimeoutStatic(AidlOaIdManager.this);
            }
        }
      }).start();
    }
  
  public final void resetService() {
    synchronized (this.taskQueue) {
        this.service = null;
    }
  }
  
  public final void doTask() { // 待执行任务
    AppLogger.d(TAG, "doTask", true);
        synchronized (this.taskQueue) {
            while (true) {
                // poll returns null on an empty queue, which ends the drain.
                OaIdTask task = (OaIdTask)this.taskQueue.poll();
                if (task == null) {
                    break;
                }
            try {
              // Each task was already removed from the queue, so a task whose submission throws is
              // logged and not put back.
              IO.submit(task);
          } catch (RejectedExecutionException localRejectedExecutionException) {
            AppLogger.error(TAG, "Execute submit RejectedExecutionException!", true);
            } catch (NullPointerException localNullPointerException) {
            AppLogger.error(TAG, "Execute submit NullPointerException!", true);
            } catch (Exception localException2) {
            AppLogger.error(TAG, "Execute submit Exception!", true);
          }
          }
        }
    }
    
  public final void failPendingTasks()
  {
    AppLogger.d(TAG, "onBindServiceFailed", true);
    synchronized (this.taskQueue) {
      while (true) {
        OaIdTask localORMUpgradeTask = (OaIdTask)this.taskQueue.poll();
        if (localORMUpgradeTask == null) {
          break;
        }
        taskCount.decrementAndGet();
        // 40: 启动APK服务失败
        ErrorStatus paramIErrorInfo = new ErrorStatus(40, "start APK service ERROR");
        // Each task is removed and counted off before its onError runs, and each gets its own
        // error object with code 40.
        localORMUpgradeTask.onError(paramIErrorInfo);
      }
    }
  }
  
  @Override
  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
    AppLogger.d(TAG, "onServiceConnected", true);
    try {
      this.retryCount = 0;
      // asInterface wraps the raw binder in the interface that getService hands out.
      this.service = IOaidService.Stub.asInterface(paramIBinder);
      this.serviceStartLatch.countDown();
      this.connected.set(true);
      // Switching to state 2 and draining the queue happen on the handler thread, not on this
      // callback's thread.
      this.handler.sendEmptyMessage(MSG_SRV_CONNECTED);
    }
    catch (RuntimeException localRuntimeException) {
      AppLogger.error(TAG, "onServiceConnected RuntimeException!", true);
    } catch (Exception localException2) {
      AppLogger.error(TAG, "onServiceConnected Exception!", true);
    } 
  }
  
  @Override
  public void onServiceDisconnected(ComponentName paramComponentName) {
    AppLogger.d(TAG, "onServiceDisconnected", true);
    this.retryCount = 0;
    this.handler.sendEmptyMessage(MSG_SRV_DISCONNECTED);
  }
  
  public final void handleConnectTimeout() {
    AppLogger.d(TAG, "onServiceConnectedTimeout", true);
        // If the connection arrived after the wait had already timed out, connected is true, so no
        // unbind or retry happens.
        if (!this.connected.get()) {
            unbindService();
            // retryCount values 0, 1 and 2 each allow a rebind. With the first attempt that makes
            // up to four binds of 4 s each, about 16 s before the failure message.
            if (this.retryCount < 3) {
                this.retryCount++;
                startService();
            } else {
          // Setting connected to true keeps any further timeout call from starting another retry.
          this.connected.set(true);
          this.handler.sendEmptyMessage(MSG_START_SERVICE_FAILED);  // 通知服务启动失败
            }
        }
    }

  
  public final void startService() {
    AppLogger.d(TAG, "startService", true);
    // State 1 makes later start messages wait instead of starting parallel binds.
    bindState.set(1);
    bindService();
    awaitServiceStart();
  }
  
  public final void unbindService() {
    AppLogger.d(TAG, "unbind Service", true);
    try {
      // Android throws IllegalArgumentException when unbinding a connection that is not bound. The
      // catch makes repeated unbinds harmless.
      this.context.unbindService(this);
          }
    catch (Exception localException) {
      AppLogger.d(TAG, "unbind service error", true);
        }
    // The service reference is cleared even when the unbind call threw.
    resetService();
      }
  
  public IOaidService getService(){
      return service;
    }

  /**
   * The static forwarders below are called by the handler and the watcher thread, and each one
   * only delegates to the given instance.
   */
  public static AtomicInteger getBindState(AidlOaIdManager aidlOaIdManager){
    return aidlOaIdManager.bindState;
  }

  public static void runTasks(AidlOaIdManager aidlOaIdManager){
    aidlOaIdManager.doTask();
  }

  public static void restartService(AidlOaIdManager aidlOaIdManager){
    aidlOaIdManager.startService();
  }

  public static void resetServiceStatic(AidlOaIdManager aidlOaIdManager){
    aidlOaIdManager.resetService();
  }

  public static void unbindServiceStatic(AidlOaIdManager aidlOaIdManager){
    aidlOaIdManager.unbindService();
  }

  public static void failPendingTasksStatic(AidlOaIdManager aidlOaIdManager){
    aidlOaIdManager.failPendingTasks();
  }

  public static CountDownLatch getServiceStartLatch(AidlOaIdManager aidlOaIdManager){
    return aidlOaIdManager.serviceStartLatch;
  }

  public static void handleConnectTimeoutStatic(AidlOaIdManager aidlOaIdManager){
    aidlOaIdManager.handleConnectTimeout();
  }
}
