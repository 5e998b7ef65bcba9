package unnamed;

/**
 * Retrofit service handed to the contact upload presenter; it declares no calls of its own.
 */
public interface ServiceEndpoint {
}
