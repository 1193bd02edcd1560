/*
 * Saves one MaAccount to "MaAccount.dat" and reads it back with Java object serialization.
 * getMaAccount reads from the working directory, and any failure prints a message to standard
 * output and returns null. The store methods print their failures and never throw. All three
 * methods are synchronized on the instance, so they exclude each other only for calls on the same
 * object.
 */
package com.taldaTia.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MetaAssistPrs {
	
	private final String FILENAME = "MaAccount.dat";
	
	public synchronized MaAccount getMaAccount() {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(FILENAME));
			MaAccount _MaAccount = (MaAccount) in.readObject();
			in.close();
			return _MaAccount;
			
		} catch (ClassNotFoundException e) {
			System.out.println("getMaAccount faild: ClassNotFoundException ");
		} catch (IOException e) {
			System.out.print("getMaAccount faild: IOException "+e.getMessage());
		} catch (Exception e) {
			System.out.print("getMaAccount faild: Exception "+e.getMessage());
		}
		return null;
	}
	
	public synchronized void storeMaAccount (MaAccount _MaAccount) {
		try{
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FILENAME));
			out.writeObject(_MaAccount);
			out.close();
		} catch (IOException e) {
			System.out.print("storeMaAccount faild: IOException "+e.getMessage());
		} catch (Exception e) {
			System.out.print("storeMaAccount faild: Exception "+e.getMessage());
		}	
	}
	
	public synchronized void storeMaAccount (MaAccount _MaAccount, String path) {
		try{
			// The path is joined to the file name with no separator: "conf/" gives
			// "conf/MaAccount.dat", while "conf" gives "confMaAccount.dat".
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path+FILENAME));
			out.writeObject(_MaAccount);
			out.close();
		} catch (IOException e) {
			System.out.print("storeMaAccount faild: IOException "+e.getMessage());
		} catch (Exception e) {
			System.out.print("storeMaAccount faild: Exception "+e.getMessage());
		}	
	}	
}
