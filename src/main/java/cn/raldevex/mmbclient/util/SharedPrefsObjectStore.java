/*
 * Persists Java-serializable objects in SharedPreferences: the object is serialized with
 * ObjectOutputStream, Base64-encoded with Commons Codec and stored as text under a key, and the
 * loaders reverse those steps. The static saveObject, loadObject and removeObject use the fixed
 * "ObjSharedPrefs" file, while saveList and loadReversedList take the file name from the caller.
 * The instance methods saveObjectList, loadList and loadReversedDefaultList use the fixed file
 * again. Loaders catch deserialization failures and OutOfMemoryError, so a bad entry reads as null
 * or an empty list. A list must be read with a loader targeting the file it was written to.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefsObjectStore<T> {
	/**
	 * Shared by the fixed-file methods; clearPrefs, saveList and loadReversedList instead take a
	 * prefsName argument.
	 */
	private static String sharedPrefsName="ObjSharedPrefs";
	/**
	 * 读取 返回 对象
	 * @param mContext
	 * @param key
	 * @return
	 */
	public static Object loadObject(Context mContext,String key){  
	    Object obj = null; 
	    if(mContext==null)return obj;
		SharedPreferences sp = mContext.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
		// An empty file returns null before the lookup. A missing key gives "" from getString,
		// which also skips decoding and returns null.
		if(sp==null||sp.getAll().size()==0)return obj;
		String productBase64 = sp.getString(key, ""); 
		if (productBase64 != null && productBase64.length() > 0) {   
            byte[] base64ByteArray = org.apache.commons.codec.binary.Base64.decodeBase64(productBase64.getBytes()); 
            ByteArrayInputStream bais = new ByteArrayInputStream(base64ByteArray);
            ObjectInputStream ois;   
            try {   
                ois = new ObjectInputStream(bais);   
                // The result is whatever class was stored, so callers cast it. An IOException,
                // ClassNotFoundException or OutOfMemoryError leaves obj null.
                obj = ois.readObject();   
            }   
            catch (OutOfMemoryError e){   
            }   
            catch (Exception e) {   
                e.printStackTrace();   
            }   
    } 
    return obj;   
	}  

	
	/**
	 * The object and everything it references must be Serializable; a NotSerializableException is
	 * an IOException and is caught below.
	 */
	public static void saveObject(final Context mContext,final Object saveObject,final String key) { 
	   
		if(mContext==null)return;
		 SharedPreferences sp = mContext.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
		 if(sp==null)return;
		 SharedPreferences.Editor sharedata = sp.edit();  
				 ByteArrayOutputStream baos = null; 
				 try { 
		            // 3000 is only the initial capacity; the buffer grows as needed.
		            baos = new ByteArrayOutputStream(3000);   
		            ObjectOutputStream  oos=new ObjectOutputStream(baos);   
		            oos.writeObject(saveObject);   
				 }
				 catch(IOException e){
					 e.printStackTrace();
				 }
		        try { 
		        	String productBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(baos.toByteArray())); 
		        	sharedata.putString(key, productBase64);   
		        	// commit blocks until the write finishes. If encoding throws OutOfMemoryError,
		        	// nothing is stored.
		        	sharedata.commit();
		        }
		        catch (OutOfMemoryError e){   
		        }   
		    }

	 //存储List<T>
		public static void saveList(final Context mContext,final String prefsName,final List saveObject,final String key) { 
			if(mContext==null)return;
			 SharedPreferences sp = mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			 if(sp==null)return;
			 SharedPreferences.Editor sharedata = sp.edit();  
			 ByteArrayOutputStream baos = null; 
			 ObjectOutputStream  oos = null;  
			 try { 
	            baos = new ByteArrayOutputStream(3000);   
	            oos = new ObjectOutputStream(baos);   
	            oos.writeObject(saveObject); 
			 }
			 catch(IOException e){
				 e.printStackTrace();
			 }
			 catch(OutOfMemoryError e){
			 }
			 finally{
            	 // Closing oos flushes its buffered data into baos before toByteArray reads it
            	 // below. Closing a ByteArrayOutputStream has no effect, so baos stays readable.
            	 try {
            		 if(oos != null){
            			 oos.close();
            		 }
            		 if(baos != null){
            			 baos.close();
            		 }
				} catch (IOException e) {
					e.printStackTrace();
				}                     		 
             } 
	        try { 
	        	String productBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(baos.toByteArray())); 
	        	sharedata.putString(key, productBase64);   
	        	sharedata.commit();
	        }
	        catch (OutOfMemoryError e){   
	        }   
		}
	
	 /** 
	     *  移除指定 key 的对象; 
	     * @param mContext 
	     */  
	public static boolean removeObject(Context mContext,String key){  
	    if(mContext!=null){
	    	SharedPreferences.Editor sp = mContext.getSharedPreferences(  
		            sharedPrefsName, Context.MODE_PRIVATE).edit();  
		    // Returns true whenever a context exists, whether or not the key was present.
		    sp.remove(key).commit();  
		    return true;
	    }
	    return false;
	}  
	
	/** 
     *  清除 指定的设置对象; 
     * @param mContext 
     */  
	public static boolean clearPrefs(Context mContext,String prefsName){  
	    if(mContext!=null){
	    	SharedPreferences.Editor sp = mContext.getSharedPreferences(  
	    			prefsName, Context.MODE_PRIVATE).edit();  
		    // Removes every key in the named file, not only lists.
		    sp.clear().commit();  
		    return true;
	    }
	    return false;
	}  
	
	 //读取之前保存的List，并反序
	public  <T> List<T> loadReversedList(Context mContext,String prefsName,String key){  
	    // This method declares its own T, independent of the class parameter, so any instance can
	    // read lists of any element type.
	    Object obj = null; 
	    List<T> list = new ArrayList<T>();
	    SharedPreferences sp = mContext.getSharedPreferences(prefsName,  
	            Context.MODE_PRIVATE);
		if(sp==null||sp.getAll().size()==0){
			return new ArrayList<T>();
		}
		String productBase64 = sp.getString(key, ""); 
		if (productBase64 != null && productBase64.length() > 0) {   
            byte[] base64ByteArray = org.apache.commons.codec.binary.Base64.decodeBase64(productBase64.getBytes()); 
            ByteArrayInputStream bais = new ByteArrayInputStream(base64ByteArray);
            ObjectInputStream ois;   
            try {   
                ois = new ObjectInputStream(bais);   
                obj = ois.readObject();   
				// After erasure the cast checks only for List. A stored non-List throws
				// ClassCastException, which is caught below and leaves list as the empty
				// ArrayList. Element types go unchecked until callers use them.
				list = (List<T>) obj;
            }   
            catch (OutOfMemoryError e){   
            }   
            catch (Exception e) {   
                LogUtil.logInfo("--- :"+e.toString());
                e.printStackTrace();   
            }   
    } 
		// readObject returns null when null was saved, so this swaps in an empty list before
		// reversing.
		if(list==null)
			list = new ArrayList<T>();

		List<T> reversedList = new ArrayList<T>();
		// Copies from the end: for [a, b, c], i=0 takes index 2 (c), then b, then a, giving [c, b,
		// a]. The stored list is left unchanged.
		for(int i = 0; i < list.size(); i++){
			reversedList.add(list.get(list.size() - 1 - i));
		}
		return reversedList;
	}  


	/**
	 * Same steps as saveList but fixed to ObjSharedPrefs; read the list back with loadList or
	 * loadReversedDefaultList.
	 */
	public void saveObjectList(final Context mContext,final List saveObject,final String key) { 
		if(mContext==null)return;
		 SharedPreferences sp = mContext.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
		 if(sp==null)return;
		 SharedPreferences.Editor sharedata = sp.edit();  
		 ByteArrayOutputStream baos = null; 
		 ObjectOutputStream  oos = null;  
		 try { 
            baos = new ByteArrayOutputStream(3000);   
            oos = new ObjectOutputStream(baos);   
            oos.writeObject(saveObject); 
		 }
		 catch(IOException e){
			 e.printStackTrace();
		 }
		 catch(OutOfMemoryError e){
		 }
		 finally{
        	 try {
        		 if(oos != null){
        			 oos.close();
        		 }
        		 if(baos != null){
        			 baos.close();
        		 }
			} catch (IOException e) {
				e.printStackTrace();
			}                     		 
         } 
        try { 
        	String productBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(baos.toByteArray())); 
        	sharedata.putString(key, productBase64);   
        	sharedata.commit();
        }
        catch (OutOfMemoryError e){   
        }   
    }
	
/**
 * Returns the list in stored order. Unlike loadObject, a missing or unreadable entry gives an
 * empty list rather than null.
 */
public List<T> loadList(Context mContext,String key){  
	    Object obj = null; 
	    List<T> list = new ArrayList<T>();
	    SharedPreferences sp = mContext.getSharedPreferences(sharedPrefsName,  
	            Context.MODE_PRIVATE);
		if(sp==null||sp.getAll().size()==0)return list;
		String productBase64 = sp.getString(key, ""); 
		if (productBase64 != null && productBase64.length() > 0) {   
            byte[] base64ByteArray = org.apache.commons.codec.binary.Base64.decodeBase64(productBase64.getBytes()); 
            ByteArrayInputStream bais = new ByteArrayInputStream(base64ByteArray);
            ObjectInputStream ois;   
            try {   
                ois = new ObjectInputStream(bais);   
                obj = ois.readObject();   
				list = (List<T>) obj;
            }   
            catch (java.lang.OutOfMemoryError e){   
            }   
            catch (Exception e) {   
                e.printStackTrace();   
            }   
    }
		if(list==null)
			return new ArrayList<T>();
    return list;   
}  

//读取默认设置中保存的List，并反序
public <T> List<T> loadReversedDefaultList(Context mContext,String key){
    // Reads like loadList, then reverses like loadReversedList, so [a, b, c] saved by
    // saveObjectList comes back as [c, b, a].
    Object obj = null; 
    List<T> list = new ArrayList<T>();
    SharedPreferences sp = mContext.getSharedPreferences(sharedPrefsName,
            Context.MODE_PRIVATE);
	if(sp==null||sp.getAll().size()==0){
		return new ArrayList<T>();
	}
	String productBase64 = sp.getString(key, "");
	if (productBase64 != null && productBase64.length() > 0) {
        byte[] base64ByteArray = org.apache.commons.codec.binary.Base64.decodeBase64(productBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64ByteArray);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            obj = ois.readObject();
			list = (List<T>) obj;
        }
        catch (OutOfMemoryError e){
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}
	if(list==null)
		list = new ArrayList<T>();

	List<T> reversedList = new ArrayList<T>();
	for(int i = 0; i < list.size(); i++){
		reversedList.add(list.get(list.size() - 1 - i));
	}
	return reversedList;
}
}
