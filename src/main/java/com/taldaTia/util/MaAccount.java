package com.taldaTia.util;

import java.io.Serializable;

/**
 * Contains the credentials (user name and CO/RT passwords) and the IP address
 * used for connecting to the CO machine.
 */
public class MaAccount implements Serializable {
		String user;
		String passwordCo;
		String passwordRt;
		String ip;
		
		public MaAccount (String user, String ip, String passwordCo, String passwordRt) {
			// Values pass through code() on the way in and decode() in the getters. A serialized
			// instance holds the coded form, so the two methods must stay inverse.
			this.user = code(user);
			this.passwordCo = code(passwordCo);
			this.passwordRt = code(passwordRt);
			this.ip = ip;
		}
		
		public String getUser () {
			return decode(user);
		}
		
		public String getPasswordCo () {
			return decode(passwordCo);
		}
		
		public String getPasswordRt () {
			return decode(passwordRt);
		}
		
		public String getIp () {
			return ip;
		}
		
		// currently stores the value unchanged
		private String code(String val) {
			return val;
		}

		private String decode(String val) {
			return val;
		}
		
	}
