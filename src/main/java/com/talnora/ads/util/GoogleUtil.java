/*
 * Looks up the device's advertising id. It first asks the Play services client library, and if
 * that gives nothing it binds the identifier service and sends a raw binder transaction.
 * getAdvertisingId drives the flow. BinderConnection passes the bound IBinder to the caller
 * through a one-slot queue, and AdvertisingIdService wraps that binder to read the id string.
 * Within one call, the binder must be taken, then used, then the service unbound, in that order.
 */
package com.talnora.ads.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class GoogleUtil {

    /**
     * Returns the id, or the empty string when every path fails or throws. All exceptions and
     * errors are printed and swallowed, never propagated. If the raw transaction throws, getId
     * yields null, so this method can also return null.
     */
    public static String getAdvertisingId(Context context) {
    	String advertisingId="";
		try {
		    AdvertisingIdClient.Info adInfo = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
		    // An id that is null or empty counts as missing and triggers the fallback instead of
		    // being returned.
		    if(adInfo!=null&&adInfo.getId()!=null&&!"".equals(adInfo.getId())){
		    	advertisingId=adInfo.getId();
		    	return advertisingId;
		    }
		    else{
		    	// Fall back to binding the advertising id service directly
		    	BinderConnection connection = new BinderConnection();  
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");  
                intent.setPackage("com.google.android.gms");  
                // When binding fails, no connection exists, so the lookup is skipped and the empty
                // initial value is returned.
                boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);  
                if (result) {  
                    try {  
                        AdvertisingIdService service = new AdvertisingIdService(connection.getBinder());  
                        advertisingId = service.getId();  
                    } catch (Exception e) {  
                    	e.printStackTrace();  
                    } finally {  
                        // Unbinding sits in finally so the service connection is released even
                        // when reading the id throws.
                        context.unbindService(connection);  
                    }  
                }
		    }
		}catch (IllegalStateException e) {  
            e.printStackTrace();  
        } catch (GooglePlayServicesRepairableException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } catch (GooglePlayServicesNotAvailableException e) {  
            e.printStackTrace();  
        }catch (Exception e) {  
        	
        	e.printStackTrace();   
        }catch (Error e) {
        	e.printStackTrace();   
        }
        
	    return advertisingId;        
	    
    }
 
    private static final class BinderConnection implements ServiceConnection {  
        boolean retrieved = false;  
        /**
         * With capacity one, the put in onServiceConnected and the take in getBinder hand exactly
         * one binder from the connection callback to the waiting caller.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>(1);  
  
        // Blocks until the service is connected; may only be called once
        public IBinder getBinder() throws InterruptedException {  
            if (retrieved || queue == null)  
                throw new IllegalStateException();  
            // The flag is set before take, so a second call throws IllegalStateException instead
            // of blocking forever on an empty queue.
            retrieved = true;  
            return queue.take();  
        }  
  
        @Override  
        public void onServiceConnected(ComponentName name, IBinder service) {  
            try {  
                if(queue!=null){
                	queue.put(service);  
                }
                 
            } catch (InterruptedException e) {  
            }  
        }  
  
        @Override  
        public void onServiceDisconnected(ComponentName name) {  
        }  
    }  
  
    private final static class AdvertisingIdService implements IInterface {  
        private IBinder binder;  
  
        public AdvertisingIdService(IBinder pBinder) {  
            binder = pBinder;  
        }  
  
        @Override  
        public IBinder asBinder() {  
            return binder;  
        }  
  
        // Raw binder call (transaction code 1) that reads the id string from the reply
        public String getId() {  
        	Parcel data = null;  
            Parcel _reply = null; 
            String result = null;  
            try { 
                data = Parcel.obtain();  
                _reply = Parcel.obtain();  
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");  
                
                if(binder!=null){
                	// Flag 0 makes this a two-way call, so the reply parcel is filled before
                	// transact returns.
                	binder.transact(1, data, _reply, 0);  
                	// readException rethrows any remote failure written into the reply, and the
                	// catch below then leaves the result null.
                	_reply.readException();  
                	result = _reply.readString();  
                }else{
                	result="";
                }
                  
            }catch (Exception ex) {  
            	ex.printStackTrace();   
            }catch (Error e) {
            	e.printStackTrace();   
            }
             finally {  
            	// Both parcels come from Parcel.obtain's pool and go back to it here. The null
            	// checks cover a failure inside obtain itself.
            	if(_reply!=null){
            		_reply.recycle();  
            	}
                if(data!=null){
                	data.recycle();  
                }
            }  
            return result;  
        }  
    }  
    
}
