/*
 * Forwards calls carrying six typed arrays across an AIDL link, in both directions. A subclass is
 * first given its endpoint through onJoin, which stores it. ClientBehindGuy then sends call to the
 * remote callService under getServiceName(), binding through onLine() when no interface is held
 * yet. ServiceBehindGuy looks up a connected client by process name in the service's clients map
 * and sends to callClient under getClientName(). Both replace each null array with an empty one
 * before the call, print any exception, and return null in that case.
 */
package com.alrebex.rooban.tools.aidl;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.test.HDAssert;

/**
 * Declares the outgoing call and the incoming onCall with the same six array parameters; linked is
 * the hook ServiceBehindGuy fires after a join with a non-null endpoint.
 */
public abstract class HDBehindGuy {
	
	public abstract void linked();
	
	public abstract void onJoin(Object instanceof_serivce);
	
	protected abstract void onJoin(Object instanceof_client, String myName_client_client);
	
	public abstract String call(int anInt[], long anLong[], boolean booleans[], float f[], double doubles[],String[] aString);
	
	public abstract String onCall(int _int[], long _long[], boolean Boolean[], float _float[], double _double[],String _string[]);
	
	/**
	 * Client side: it must be joined through the two-argument onJoin, because the one-argument
	 * form stores nothing.
	 */
	public abstract static class ClientBehindGuy extends HDBehindGuy{
		public abstract String getServiceName() ;
		String myName;
		HDAIDLClient client;
		
		@Override
		public void onJoin(Object instanceof_serivce) {
		}
		@Override
		protected void onJoin(Object instanceof_service, String myName_client_client) {
			// The joined object must be an HDAIDLClient; any other type throws ClassCastException
			// here.
			this.client = (HDAIDLClient) instanceof_service;
			this.myName = myName_client_client;
		}
		
		public String call(int[] aInt, long[] aLong, boolean[] aBoolean,
				float[] aFloat, double[] aDouble, String[] aString) {
			HDAssert.assertNotNull_msg("join first", client);
			// bind to the service on demand
			if (client.mHDAidlInterface==null) {
				client.onLine();
			}
			String ret = null;
			// Null arrays become empty arrays, so the remote side always receives six non-null
			// arrays.
			if (aInt==null) aInt = new int[]{};
			if (aLong==null) aLong = new long[]{};
			if (aBoolean==null) aBoolean = new boolean[]{};
			if (aFloat==null) aFloat = new float[]{};
			if (aDouble==null) aDouble = new double[]{};
			if (aString==null) aString = new String[]{};
			
			// Any exception from the remote call is printed and leaves ret null, so a null result
			// means either a failure or a null reply.
			try {
				ret = client.mHDAidlInterface
						.callService(getServiceName(), aInt, aLong, aBoolean,
								aFloat, aDouble, aString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}
	
	/**
	 * Service side: it holds the HDAIDLRemoteService and fires linked on every join with a
	 * non-null endpoint, so linked can run more than once.
	 */
	public static abstract class ServiceBehindGuy extends HDBehindGuy{
		String myName;
		HDAIDLRemoteService service;
		
		@Override
		public void onJoin(Object instanceof_client){
			// A null argument still overwrites the stored service, so a later call is rejected by
			// the join check.
			service = (HDAIDLRemoteService) instanceof_client;
			if (instanceof_client!=null) {
				linked();
			}
		}
		
		public abstract String getClientName();
		public abstract String gegetProcessName ();
		
		@Override
		protected void onJoin(Object instanceof_client, String myName_client_service) {
			service = (HDAIDLRemoteService) instanceof_client;
			this.myName = myName_client_service;
			if (instanceof_client!=null) {
				linked();
			}
		}
		public String call(int[] aInt, long[] aLong, boolean[] aBoolean,
				float[] aFloat, double[] aDouble, String[] aString) {
			HDAssert.assertNotNull_msg("join first", service);
			// The target client is keyed by the process name the subclass returns, and the call is
			// tagged with getClientName().
			HDAidlInterfaceClient client = service.clients.get(
					gegetProcessName());
			if (client==null) {
				HDQYSystem.reportDebugMessage("no process "+gegetProcessName());
			}
			if (aInt==null) aInt = new int[]{};
			if (aLong==null) aLong = new long[]{};
			if (aBoolean==null) aBoolean = new boolean[]{};
			if (aFloat==null) aFloat = new float[]{};
			if (aDouble==null) aDouble = new double[]{};
			if (aString==null) aString = new String[]{};
			String ret = null;
			try {
				ret = client.callClient(getClientName(), aInt, aLong, aBoolean,
					aFloat, aDouble, aString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		/**
		 * Sends the call to the client registered for service.topProcess and discards its reply;
		 * returns false without sending when this process is the top process, otherwise true, even
		 * when the call threw.
		 */
		public boolean callTop(int[] aInt, long[] aLong, boolean[] aBoolean,
				float[] aFloat, double[] aDouble, String[] aString) {
			// nothing to forward when already running in the top process
			if (HDBaseApp.getProcessName()
					.equals(service.topProcess)) {
				return false;
			}
			HDAssert.assertNotNull_msg("join first", service);
			HDAidlInterfaceClient client = service.clients.get(
					service.topProcess);
			if (client==null) {
				HDQYSystem.reportDebugMessage("no process "+gegetProcessName());
			}
			
			if (aInt==null) aInt = new int[]{};
			if (aLong==null) aLong = new long[]{};
			if (aBoolean==null) aBoolean = new boolean[]{};
			if (aFloat==null) aFloat = new float[]{};
			if (aDouble==null) aDouble = new double[]{};
			if (aString==null) aString=new String[]{};
			
			try {
				client.callClient(getClientName(), aInt, aLong, aBoolean,
						aFloat, aDouble, aString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}
}
