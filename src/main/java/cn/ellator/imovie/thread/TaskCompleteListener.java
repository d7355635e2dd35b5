/*
 * Callback that receives a finished task's result as a plain Object.
 */
package cn.ellator.imovie.thread;

public interface TaskCompleteListener
{

    public void doTaskComplete(Object result);

}
