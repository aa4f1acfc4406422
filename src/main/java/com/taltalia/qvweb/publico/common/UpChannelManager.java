/*
 * Tracks pending request tasks by id and fails them when no answer arrives in time. addTask stores
 * a Task and posts a delayed main-looper message whose what is the task id. A request whose header
 * command is login waits 15 s, and any other request waits 25 s. removeTask deletes the entry and
 * cancels that message. If the message fires first, MyHandler removes the task and passes a
 * QvResult built with -10012 to its orderListener. The createTask overloads build Tasks with ids
 * from QvAuthManager and fill in defaults for the flags they do not take.
 */
package com.taltalia.qvweb.publico.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UpChannelManager {
    /**
     * Counter behind getRequestID; it is reset to 0 once an id above 1000000 has been issued.
     */
    private final AtomicInteger currentID = new AtomicInteger(0);
    /**
     * Pending tasks by id; an entry lives from addTask until removeTask or its timeout message.
     */
    private final Map<Integer, Task> taskMap = new HashMap<>();

    protected interface RetryCallBack {
        void onCallBack();
    }

    /**
     * Created lazily by addTask or getTask; removeTask uses it without that check, so a task must
     * be added or looked up before it is removed.
     */
    private UpChannelManager.MyHandler myHandler;
    // 请求回调超时时间
    private long timeout = 25000;
    // 登录请求超时时间
    private long loginTimeout = 15000;

    /**
     * Defaults: login is required, callbacks run on the main thread, the current group is not
     * required, and there is no raw-response listener.
     */
    public <T extends UserAuthComResp, V> UpChannelManager.Task<T, V> createTask(QvRequestBody request, Class<T> clazz, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return new Task<>(QvAuthManager.getInstance().getRequestID(), request, true, clazz,
                true, false, orderListener, loadListener, null);
    }

    /**
     * Same defaults, except the caller chooses whether callbacks run on the main thread.
     */
    public <T extends UserAuthComResp, V> UpChannelManager.Task<T, V> createTask(QvRequestBody request, Class<T> clazz,
                                                                                 boolean isRunInMainThread, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return new Task<>(QvAuthManager.getInstance().getRequestID(), request, true, clazz,
                isRunInMainThread, false, orderListener, loadListener, null);
    }

    /**
     * Also lets the caller choose whether login is required.
     */
    public <T extends UserAuthComResp, V> UpChannelManager.Task<T, V> createTask(QvRequestBody request, Class<T> clazz,
                                                                                 boolean isRunInMainThread, boolean needLogin, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return new Task<>(QvAuthManager.getInstance().getRequestID(), request, needLogin, clazz,
                isRunInMainThread, false, orderListener, loadListener, null);
    }

    /**
     * Also lets the caller require the current group.
     */
    public <T extends UserAuthComResp, V> UpChannelManager.Task<T, V> createTask(QvRequestBody request, boolean needLogin, boolean isRunInMainThread, boolean isNeedCurrentGroup,
                                                                                 Class<T> clazz, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return new Task<>(QvAuthManager.getInstance().getRequestID(), request, needLogin, clazz,
                isRunInMainThread, isNeedCurrentGroup, orderListener, loadListener, null);
    }

    /**
     * The full form also takes a listener for the raw response string.
     */
    public <T extends UserAuthComResp, V> UpChannelManager.Task<T, V> createTask(QvRequestBody request, boolean needLogin, boolean isRunInMainThread, boolean isNeedCurrentGroup,
                                                                                 Class<T> clazz, LoadListener<V> orderListener, LoadListener<T> loadListener, LoadListener<String> originalResponseListener) {
        return new Task<>(QvAuthManager.getInstance().getRequestID(), request, needLogin, clazz,
                isRunInMainThread, isNeedCurrentGroup, orderListener, loadListener, originalResponseListener);
    }


    /**
     * Returns increasing ids. An id above 1000000 is still returned, but the counter is reset, so
     * 1000001 is followed by 1.
     */
    public int getRequestID() {
        int requestId = currentID.incrementAndGet();
        if (requestId > 1000000) {
            currentID.set(0);
        }
        return requestId;
    }

    /**
     * One request with its callbacks: loadListener is typed for the response class T,
     * orderListener for V and also receives the timeout failure, and originalResponseListener
     * takes a raw string.
     */
    public static class Task<T extends UserAuthComResp, V> {
        private int id;
        private QvRequestBody requestBody;
        private boolean needLogin;
        private Class<T> type;
        private LoadListener<T> loadListener;
        private boolean isRunInMainThread;
        // 是否指定当前分组
        private boolean needUseCurrentGroup;
        private LoadListener<V> orderListener;
        private LoadListener<String> originalResponseListener;
        /**
         * Starts at 1 and changes only through setRetryCount.
         */
        private int retryCount = 1;

        /**
         * Private, so code outside UpChannelManager gets Tasks only through the createTask
         * overloads.
         */
        private Task(int id, QvRequestBody requestBody, boolean needLogin, Class<T> type,
                     boolean isRunInMainThread, boolean isNeedCurrentGroup, LoadListener<V> orderListener, LoadListener<T> loadListener,
                     LoadListener<String> originalResponseListener) {
            this.id = id;
            this.loadListener = loadListener;
            this.requestBody = requestBody;
            this.needLogin = needLogin;
            this.needUseCurrentGroup = isNeedCurrentGroup;
            this.type = type;
            this.isRunInMainThread = isRunInMainThread;
            this.orderListener = orderListener;
            this.originalResponseListener = originalResponseListener;
        }

        public int getId() {
            return id;
        }

        public LoadListener<T> getLoadListener() {
            return loadListener;
        }

        public LoadListener<V> getOrderListener() {
            return orderListener;
        }

        public LoadListener<String> getOriginalResponseListener() {
            return originalResponseListener;
        }

        public QvRequestBody getRequestBody() {
            return requestBody;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public Class<T> getType() {
            return type;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public boolean isNeedUseCurrentGroup() {
            return needUseCurrentGroup;
        }

        public boolean isRunInMainThread() {
            return isRunInMainThread;
        }

        /**
         * Set the id before addTask: the map entry and timeout message are keyed by the id at that
         * point, and removeTask uses the id current when it is called.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setLoadListener(LoadListener<T> loadListener) {
            this.loadListener = loadListener;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public void setNeedUseCurrentGroup(boolean needUseCurrentGroup) {
            this.needUseCurrentGroup = needUseCurrentGroup;
        }

        public void setOrderListener(LoadListener<V> orderListener) {
            this.orderListener = orderListener;
        }

        public void setOriginalResponseListener(LoadListener<String> originalResponseListener) {
            this.originalResponseListener = originalResponseListener;
        }

        public void setRequestBody(QvRequestBody requestBody) {
            this.requestBody = requestBody;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setRunInMainThread(boolean runInMainThread) {
            isRunInMainThread = runInMainThread;
        }

        public void setType(Class<T> type) {
            this.type = type;
        }

    }

    /**
     * The delay depends on the command in the request header, so the request body, its inner body
     * and header must be non-null. For example, command login waits loginTimeout (15000 ms by
     * default), and any other command waits timeout (25000 ms). A second task with the same id
     * replaces the map entry.
     */
    protected <T extends UserAuthComResp, V> void addTask(Task<T, V> task) {
        if (myHandler == null) {
            myHandler = new UpChannelManager.MyHandler(this);
        }
        taskMap.put(task.id, task);

        boolean isLoginRequest = "login".equals(task.getRequestBody().getRequestBody().getHeader().getCommand());
        myHandler.sendEmptyMessageDelayed(task.id, isLoginRequest ? loginTimeout : timeout);
    }

    /**
     * Returns null for an id that was never added, already removed or timed out; the cast to the
     * caller's type parameters is unchecked.
     */
    protected <T extends UserAuthComResp, V> Task<T, V> getTask(int id) {
        if (myHandler == null) {
            myHandler = new UpChannelManager.MyHandler(this);
        }
        return taskMap.get(id);
    }

    /**
     * Cancelling the delayed message keeps a finished task from being failed later by its timeout.
     */
    protected void removeTask(UpChannelManager.Task<?, ?> task) {
        taskMap.remove(task.id);
        myHandler.removeMessages(task.id);
    }

    /**
     * Only tasks added afterwards are affected, because addTask fixes the delay when it posts the
     * message.
     */
    public void setLoginTimeout(long loginTimeout) {
        this.loginTimeout = loginTimeout;
    }

    /**
     * Same rule as setLoginTimeout, for every command other than login.
     */
    protected void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Handles timeouts on the main looper and holds the manager weakly, so queued messages do not
     * keep it alive; after it is collected, a firing message does nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<UpChannelManager> weakReference;

        private MyHandler(UpChannelManager upChannelManager) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<>(upChannelManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpChannelManager upChannelManager = weakReference.get();
            if (null == upChannelManager) {
                return;
            }

            // A task whose timeout fires is always removed; only tasks with an orderListener are
            // also failed.
            Task task = upChannelManager.taskMap.get(msg.what);
            // msg.what is the task id; no entry means the task was already removed before its
            // timeout fired.
            if (task != null) {
                upChannelManager.removeTask(task);
                if (null == task.orderListener) {
                    return;
                }

                try {
                    // Listener exceptions are caught and logged so they do not escape
                    // handleMessage on the main thread.
                    task.orderListener.onResult(new QvResult<>(-10012));
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        }
    }
}
