/*
 * Times one million runs of a check on the first three characters of a fixed bill id against
 * several prefix rules, and prints the elapsed milliseconds.
 */
package test;

/**
 * 测试按字符判断billId前缀的耗时
 * 
 */
public class Test11
{
  public static void main(String[] s) throws Exception
  {
  	// With 13912345678 the first digits are 1, 3 and 9, so none of the conditions below holds. The
  	// array must have at least three characters, or the reads at index 1 and 2 throw.
  	char[] billIdCharArray = "13912345678".toCharArray();
  	int billIdLen = 0;
  	char first = 0;
  	char second = 0;
  	char third = 0;
  	
  	boolean iFirstDigit = false;
  	int firstIntValue = -1;
  	boolean iSecondDigit = false;
  	int secondIntValue = -1;
  	boolean iThirdDigit = false;
  	int thirdIntValue = -1;
  	
  	long start = System.currentTimeMillis();
  	for (int i = 0; i < 1000000; i++)
  	{
  		billIdLen = billIdCharArray.length;
  		first = billIdCharArray[0];
  		second = billIdCharArray[1];
  		third = billIdCharArray[2];
  		iFirstDigit = Character.isDigit(first);
  		// Reset to -1 on every pass, so a non-digit never keeps a value from an earlier pass.
  		firstIntValue = -1;
  		if (iFirstDigit)
  		{
  			// The digit is turned into its int value by parsing a one-character string.
  			firstIntValue = Integer.parseInt(String.valueOf(first));
  		}
  		iSecondDigit = Character.isDigit(second);
  		secondIntValue = -1;
  		if (iSecondDigit)
  		{
  			secondIntValue = Integer.parseInt(String.valueOf(second));
  		}
  		iThirdDigit = Character.isDigit(third);
  		thirdIntValue = -1;
  		if (iThirdDigit)
  		{
  			thirdIntValue = Integer.parseInt(String.valueOf(third));
  		}
  		//只测判断本身的耗时，条件成立时什么也不做
  		if (
  				(iFirstDigit && firstIntValue ==9 && Character.isDigit(second))
  				|| (iFirstDigit && firstIntValue ==1 && iSecondDigit && secondIntValue ==5 && iThirdDigit && thirdIntValue ==5)
  				|| (iFirstDigit && firstIntValue ==1 && iSecondDigit && secondIntValue ==4 && iThirdDigit && thirdIntValue ==8)
  				|| (iFirstDigit && firstIntValue ==5)
  				|| !iFirstDigit
  				|| firstIntValue ==0
  				)
  		{
  		
  		}
  	}
  	// The time covers the whole loop: character reads, digit tests, parsing and the condition.
  	System.out.println("" + (System.currentTimeMillis() - start) + "");
  }
  
}
