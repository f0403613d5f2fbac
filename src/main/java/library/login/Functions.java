package library.login;

public class Functions {
	
	// Shifts every character of the text back by two code points.
	public static String Ax3(String texto)
	{
		String resultado = "";
		for(int i=0; i<texto.length(); i++)
		{
			resultado += (char)(texto.charAt(i) - 2);
		}
		return resultado;
	}
	
	// Builds a GUID-shaped string from shifted fragments of the given parts.
	public static String AxGD(String param1, String param2, String param3, String param4, String param5, String param6)
	{
		// param3 and param1 need at least 12 characters and param5 at least 4, or substring
		// throws.
		String Guid = Ax3(param3.substring(4, 12)) + "-" + Ax3(param1.substring(8, 12)) + "-" + Ax3(param5.substring(0, 4)) + "-" + Ax3(param1.substring(0, 4)) + "-" + Ax3(param4);
		return Guid;
	}
}
