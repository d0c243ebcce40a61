package app.bridge;

/**
 * Receives outgoing data, either bare or tagged with a type string.
 */
public interface MessageListener
{
	public void send(String data);
	
	public void send(String type, String data);
}
