/*
 * Builds a debug text of an object from its own declared instance fields by reflection, one name=
 * [value] line per field after the simple class name; subclasses inherit toString to dump
 * themselves.
 */
package com.aldetor.pki.reflect;

import java.io.Serializable;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class ObjectDumper implements Serializable{

	private static final long serialVersionUID = 1L;

	
	public  static String toDebugString(Object o) {
		if (o == null) {
			return "NULL Object";
		}

		StringBuffer buf = new StringBuffer(o.getClass().getSimpleName() + " : " );

		Field fields[] = o.getClass().getDeclaredFields();
		
    	AccessibleObject.setAccessible(fields, true);
 
    	for (int k=0; k<fields.length; k++) {
            Field field = fields[k];
            
            // Static and transient fields are skipped, and inherited fields never appear, since
            // only the runtime class's declared fields are read.
            if ( (field == null) || Modifier.isTransient(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
            	continue;
            }
            
            try {
					buf.append(field.getName()+"= [" + field.get(o) + "]\r\n");
			} catch (IllegalAccessException e) {
				throw new InternalError("Unexpected IllegalAccessException");
			} catch(Throwable e){
				e.printStackTrace();
			}
		}
		return(buf.toString());
	 }

	@Override
	public String toString() {
		return toDebugString(this);
	}
}
