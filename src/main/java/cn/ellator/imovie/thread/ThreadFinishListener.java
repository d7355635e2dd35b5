package cn.ellator.imovie.thread;

/**
 * 线程完成接口
 */
public interface ThreadFinishListener
{
    /**
     * 完成
     * 
     * @param result
     */
    void threadFinish(Object result);
    
    /**
     * 完成工作
     */
    void threadFinally();
}
