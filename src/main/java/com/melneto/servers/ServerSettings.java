/*
 * Parses command-line arguments into a map keyed by option letter. The map is preloaded with root
 * "static", port 8000 and flags c and v off, so the getters always find those keys. Later
 * arguments overwrite earlier ones, and bad input throws IllegalArgumentException during
 * construction.
 */
package com.melneto.servers;

import java.util.HashMap;
import java.util.Map;

public class ServerSettings {

	private Map<Character,Object> options = new HashMap<>();

	public ServerSettings(String[] args, String dflRoot, int dflPort){
		
		// default values
		options.put('r', dflRoot);
		options.put('p', dflPort);
		
		// flags (boolean) options
		options.put('c', false);
		options.put('v', false);
		
		process(args);
	}
	
	public ServerSettings(String[] args){
		this(args, "static", 8000);
	}

	private void process(String[] args){
		for(int i=0; i<args.length; i++){
			String arg = args[i];
			
			if(arg.startsWith("-")){
				
				if(arg.length() <= 1) 
					throw new IllegalArgumentException("unknown command line option -");
					
				// Only the second character is read, so "-verbose" acts as "-v" and "-port" as
				// "-p".
				char opt = arg.charAt(1);
				
				switch(opt) {
				// boolean flags
				case 'c':
				case 'v':
					options.put(opt, true);
					break;
	 	
				// options with parameter
				case 'p':
					// The pre-increment consumes the next argument as the value; a non-number
					// throws NumberFormatException, itself an IllegalArgumentException.
					if(++i < args.length) options.put(opt, Integer.parseInt(args[i]));
					else throw new IllegalArgumentException("command line option -p (port) needs a parameter");
					break;
					
				case 'r':
					if(++i < args.length) options.put(opt, args[i]);
					else throw new IllegalArgumentException("command line option -r (root dir) needs a parameter");
					break;
					
				default:
					throw new IllegalArgumentException("unknown command line option -"+opt);
				}
			}else{ // standalone argument -> root dir
				options.put('r', arg);
			}
		}
	}
	
	public String getRoot(){
		return (String) options.get('r');
	}
	
	public int getPort(){
		return (int) options.get('p');
	}
	
	public boolean is(char opt) {
		// Meant for flag letters: an unset letter gives false, but 'p' or 'r' holds a non-Boolean
		// and the cast throws ClassCastException.
		Boolean value = (Boolean) options.get(opt);
		if(value != null && value == true)
			return true;
		else
			return false;
	}
	
}
