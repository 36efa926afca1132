/*
 * Looks up values in a string of hex characters that holds back-to-back BER-TLV records, two
 * characters per byte. The constructors drop a 42-character prefix unless told to keep the whole
 * string. getValueByTag and getTagIndex walk the records the same way: they read the tag width,
 * decode a short- or long-form length and skip whole records until the tag matches. getIc55 uses
 * getTagIndex to cut the data from tag 9F26 onward.
 */
package com.dralero.smartpos.util;

public class TlvData {
	private String tlv;
	public TlvData(String tlv) {
		// Input of 42 characters or fewer leaves nothing after the prefix, so the object holds an
		// empty string and every lookup returns null or -1.
		if (tlv.length() > 42) {
			this.tlv = tlv.substring(42);
		} else {
			this.tlv = "";
		}	
	}
	/**
	 * When b is true the string is kept whole; otherwise it is trimmed as in the one-argument
	 * constructor.
	 */
	public TlvData(String tlv,boolean b) {
		if (b) {
			this.tlv = tlv;
		} else {
			if (tlv.length() > 42) {
				this.tlv = tlv.substring(42);
			} else {
				this.tlv = "";
			}	
		}		
	}
	
	
	/**
	 * Returns the value's hex characters, or null. For example, "9F2602ABCD" with tag "9F26"
	 * returns "ABCD".
	 */
	public String getValueByTag(String tagName) {
		if (tlv.equals("")) {
			return null;
		} else {  // 循环直到找到对应的tag
      		int index = 0;          
		    while (tlv.length() > index) {  
		        	int tmp = Integer.parseInt(tlv.substring(index, index+2), 16);			        	
		        	//单字节 还是多字节
		            int tagLen = 0;   
		            int tagFirst = Integer.valueOf("00011111", 2);
		            // A first byte whose low five bits are all set starts a two-byte tag: 0x9F &
		            // 0x1F = 0x1F gives 4 characters, and 0x57 gives 2.
		            if ((tmp & tagFirst) == tagFirst) { // 双字节tag
		                tagLen = 4;
		            } else {          // 单字节tag
		                tagLen = 2;
		            }		        
		            // get len参数字节数    
		            String len = tlv.substring(index+tagLen, index+tagLen+2); 
					int getLen = Integer.parseInt(len, 16);//参数有几个字节成                   
					int maxBit = getLen & 0x80;
					int allbyte = 1;
					// If the high bit is set, the low seven bits count the length bytes that
					// follow. For "81A0", allbyte = 2 and "A0" is read, so the length is 160
					// bytes.
					if (!String.valueOf(maxBit).equals("0")) {
						int leng = Integer.parseInt("01111111", 2);
						int jj = 0;
						allbyte = allbyte + (getLen & leng);
						if (allbyte > 1) {
							jj = 2;
						}
						String newlen = tlv.substring(index+tagLen+jj,index+tagLen+jj+(allbyte > 1 ? (allbyte-1)*2 : 2));		
						getLen = Integer.parseInt(newlen, 16);
					}		              
		            // A match needs both equal text and equal width, so "9F" never matches the
		            // front of a "9F26" record. Otherwise the walk skips the tag, the length bytes
		            // and the value, all counted in characters.
		            if (!tagName.equals(tlv.substring(index, index+tagName.length()))||tagName.length()!=tagLen) {     
		                index += (  tagLen 
		                		  + allbyte*2
		                		  + getLen*2); // skip
		            } else {				            	             	
		            	return tlv.substring(index+tagName.length()+allbyte*2, index+tagName.length() +allbyte *2 + getLen*2);
		            	
		            }  		                  
		        } 
		    return null;				
		}  
	} 	
	/**
	 * Uses the same walk as getValueByTag but returns the matching tag's character offset, or -1.
	 */
	public int getTagIndex(String tagName) {
		if (tlv.equals("")) {
			return -1;
		} else {  // 循环直到找到对应的tag
      		int index = 0;          
		    while (tlv.length() > index) {   
				int tmp = Integer.parseInt(tlv.substring(index, index+2), 16);			        	
		        	//单字节 还是多字节
		            int tagLen = 0;   
		            int tagFirst = Integer.parseInt("00011111", 2);
		            if ((tmp & tagFirst) == tagFirst) { // 双字节tag
		                tagLen = 4;
		            } else {          // 单字节tag
		                tagLen = 2;
		            }
		            String len = tlv.substring(index+tagLen, index+tagLen+2);   		           
					int getLen = Integer.parseInt(len, 16);//参数有几个字节成                   
					int maxBit = getLen & 0x80;
					int allbyte = 1;
					if (!String.valueOf(maxBit).equals("0")) {
						int leng = Integer.parseInt("01111111", 2);
						int jj = 0;
						allbyte = allbyte + (getLen & leng);
						if (allbyte > 1) {
							jj = 2;
						}
						String newlen = tlv.substring(index+tagLen+jj,index+tagLen+jj+(allbyte > 1 ? (allbyte-1)*2 : 2));		
						getLen = Integer.parseInt(newlen, 16);
					}           
		            if (!tagName.equals(tlv.substring(index, index+tagName.length()))||tagName.length()!=tagLen) {     
		                index += (  tagLen 
		                		  + allbyte*2
		                		  + getLen*2); // skip
		            } else      
		            	return index;  		                  
		        }  
		    return -1;
		}  
	}

	/**
	 * If tag 57 or 9F26 is missing, the whole string is returned. Otherwise the text from the
	 * start of the 9F26 record to the end is returned.
	 */
	public String getIc55() {
		if (getTagIndex("57") == -1 || getTagIndex("9F26") == -1)
			return tlv;
		return tlv.substring(getTagIndex("9F26"));		
	}
	
		
}
