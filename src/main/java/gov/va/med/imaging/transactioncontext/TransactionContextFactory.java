package gov.va.med.imaging.transactioncontext;

/**
 * Hands out the transaction context of the current thread, one context per thread.
 */
public class TransactionContextFactory
{
	/**
	 * Made on a thread's first get() and kept for that thread from then on.
	 */
	private static final ThreadLocal<TransactionContext> context = ThreadLocal.withInitial(TransactionContext::new);

	/**
	 * Never null: a thread without a context gets a new one.
	 */
	public static TransactionContext get()
	{
		return context.get();
	}
}
