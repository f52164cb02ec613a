package com.mellario.activation;

public class ReadBuffer {

    private ReadBuffer()
    {
    	
    }
    
    public static char getChar(byte a_bData[], int a_iPos, boolean isBig_Eedian)
    {
        return isBig_Eedian ? 
            getCharB(a_bData, a_iPos) : getCharL(a_bData, a_iPos);
    }
    
    static private char getCharB(byte a_bData[], int a_iPos)
    {
        return makeChar(a_bData[a_iPos + 0], a_bData[a_iPos + 1]);
    }
    
    static private char getCharL(byte a_bData[], int a_iPos)
    {
        return makeChar(a_bData[a_iPos + 1], a_bData[a_iPos + 0]);
    }
    
    
    public static int getInt(byte a_bData[], int a_iPos)
    {
        return getIntB(a_bData, a_iPos);
    }
    
    public static int getInt(byte a_bData[], int a_iPos, boolean isBig_Eedian)
    {
        return isBig_Eedian ? 
            getIntB(a_bData, a_iPos) : getIntL(a_bData, a_iPos);
    }
    
    private static int getIntB(byte a_bData[], int a_iPos)
    {
   	 int targets = 0;
   	 int add_one = a_bData[a_iPos]<<24 & 0xFF000000;
   	 int add_two = a_bData[a_iPos+1]<<16 & 0xFF0000;
   	 int add_three = a_bData[a_iPos+2]<<8 & 0xFF00;
   	 int add_four = a_bData[a_iPos+3] & 0xFF;
   	 targets = add_one+add_two+add_three+add_four;  
        return targets;
    }
    
    private static int getIntL(byte a_bData[], int a_iPos)
    {
        int res;
        res = (a_bData[a_iPos] & 0xff) + ((a_bData[a_iPos+1]<<8) & 0x0000ff00)
              + ((a_bData[a_iPos+2]<<16) & 0x00ff0000)
              + ((a_bData[a_iPos+3]<<24) & 0xff000000);
        return res;
    }
    
    public static long getLong(byte a_bData[], int a_iPos, boolean isBig_Eedian)
    {
        return isBig_Eedian ? 
            getLongB(a_bData, a_iPos) : getLongL(a_bData, a_iPos);
    }
    
    private static long getLongB(byte a_bData[], int a_iPos)
    {
        return makeLong(a_bData[a_iPos + 0], a_bData[a_iPos + 1],
                        a_bData[a_iPos + 2], a_bData[a_iPos + 3],
                        a_bData[a_iPos + 4], a_bData[a_iPos + 5],
                        a_bData[a_iPos + 6], a_bData[a_iPos + 7]);
    }
    
    private static long getLongL(byte a_bData[], int a_iPos)
    {
        return makeLong(a_bData[a_iPos + 7], a_bData[a_iPos + 6],
                        a_bData[a_iPos + 5], a_bData[a_iPos + 4],
                        a_bData[a_iPos + 3], a_bData[a_iPos + 2],
                        a_bData[a_iPos + 1], a_bData[a_iPos + 0]);
    }
    
    public static short getShort(byte a_bData[], int a_iPos, boolean isBig_Eedian)
    {
        return isBig_Eedian ? 
               getShortB(a_bData, a_iPos) : getShortL(a_bData, a_iPos);
    }
    
    private static short getShortB(byte a_bData[], int a_iPos)
    {
        return makeShort(a_bData[a_iPos + 0], a_bData[a_iPos + 1]);
    }
    
    private static short getShortL(byte a_bData[], int a_iPos)
    {
        return makeShort(a_bData[a_iPos + 1], a_bData[a_iPos + 0]);
    }
    
    private static char makeChar(byte hi, byte lo)
    {
        return (char)(hi << 8 | lo & 0xff);
    }


    private static long makeLong(
        byte b0, byte b1, byte b2, byte b3,
        byte b4, byte b5, byte b6, byte b7)
    {
        return ((long)b0 & 0xffL) << 56
               | ((long)b1 & 0xffL) << 48
               | ((long)b2 & 0xffL) << 40
               | ((long)b3 & 0xffL) << 32
               | ((long)b4 & 0xffL) << 24
               | ((long)b5 & 0xffL) << 16
               | ((long)b6 & 0xffL) << 8
               | ((long)b7 & 0xffL) << 0;
    }

    private static short makeShort(byte hi, byte lo)
    {
        return (short)(hi << 8 | lo & 0xff);
    }
}
