/*
 * Prints debug text to standard output, gated by the shared static debugEnabled switch. print
 * writes a string as is, while splite adds a marker prefix and breaks long text into lines of at
 * most 1024 characters.
 */
package app.prirarix.util;

public class DebugPrinter {

    public static boolean debugEnabled=true;
    public static void print(String str){
        if(debugEnabled){
            System.out.println(str);
        }
    }

    public static void splite(String str){
        if(!debugEnabled){
            return;
        }
        if (str == null || str.length() == 0) {
            return;
        }
        long maxLogSize = 1024;
        if(str.length()<=maxLogSize){
            System.out.println("##########"+str);
        }else{
            // Example: 2500 characters print as 1024, then 1024, and the remaining 452 from the
            // final println, each line prefixed.
            while(str.length()>maxLogSize){
                String chunk = str.substring(0,(int)maxLogSize);
                System.out.println("##########"+chunk);
                str = str.substring((int)maxLogSize);
            }
            System.out.println("##########"+str);
        }
    }

}
