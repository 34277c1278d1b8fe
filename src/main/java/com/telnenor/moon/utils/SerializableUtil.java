/*
 * Converts objects to Base64 text through Java serialization and back again. objToStr writes the
 * object into an in-memory ObjectOutputStream and encodes the bytes, and getObjFromStr decodes and
 * reads them back. Both methods print any caught exception and return null instead of throwing, so
 * callers must check for null.
 */
package com.telnenor.moon.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class SerializableUtil {

	public static <T> String objToStr(T inputObj) {
		ObjectOutputStream objectOutput = null;
		ByteArrayOutputStream baos = null;

		try {
			baos = new ByteArrayOutputStream();
			objectOutput = new ObjectOutputStream(baos);
			objectOutput.flush();
			baos.flush();
			// An object that is not Serializable raises NotSerializableException, an IOException,
			// so the method returns null.
			objectOutput.writeObject(inputObj);
			// Convert the Byte array to String
			return new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (objectOutput != null) {
					objectOutput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static <T> Serializable getObjFromStr(String input, Class<T> clazz) {
		// Malformed Base64 makes Base64.decode throw IllegalArgumentException, which none of the
		// catch blocks below handles, so it reaches the caller.
		byte[] byteArray = Base64.decode(input, Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				byteArray);
		ObjectInputStream objectInputStream = null;
		try {
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			// The cast to T is unchecked, and clazz plays no part in it, so a wrong type shows up
			// only where the caller uses the result.
			T obj = (T) objectInputStream.readObject();
			System.out.println("------------------success");
			// Anything ObjectInputStream can rebuild was written as Serializable, so this cast
			// holds for each object read.
			return (Serializable) obj;
		} catch (StreamCorruptedException e) {
			System.out.println("------------------error");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (objectInputStream != null) {
					objectInputStream.close();
				}
				if (byteArrayInputStream != null) {
					byteArrayInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
