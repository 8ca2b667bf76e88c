/*
 * Starts ten threads, and each one tries 10000 times to take a one-permit semaphore with a 1 ms
 * timeout. Before each try it prints the queue length, and each timeout prints a stack trace.
 */
package test;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Test5 extends Thread{
    public static final Semaphore sem = new Semaphore(1);

    public void run(){
    	for (int i = 0; i < 10000; i++)
    	{
    		boolean isAcquire = false;
      	try {
      		System.out.println(sem.getQueueLength());
      		isAcquire = sem.tryAcquire(1, TimeUnit.MILLISECONDS);
      		if (!isAcquire)
      		{
    		    throw new Exception("");
      		}
    		  System.out.println("");
    		} 
      	catch (Throwable ex) {
    		  ex.printStackTrace();
    		  
    		}
      	finally
      	{
      	  // Release only after a successful acquire, so the permit count never goes above what was
      	  // taken.
      	  if (isAcquire)
      	  {
        		sem.release();
      	  }
      	}
    	}
    }
    public static void main(String[] args) throws Exception{
      // Main takes the only permit and never releases it, so the threads' tryAcquire calls time
      // out.
      sem.acquire();
        for (int i = 0; i < 10; i++){
          Test5 a = new Test5();
          a.start();
        }          
    }
}
