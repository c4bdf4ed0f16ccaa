package com.aspose.omr.xmldsig;

/// <summary>
/// Encapsulates the &lt;KeyReference&gt; element used in the XML encryption standard.
/// This class cannot be inherited.
/// </summary>
public final class KeyReference extends KeyReferenceBase {

    /// <summary>
    /// Initializes a new instance of the KeyReference class
    /// </summary>
    public KeyReference() {
        // Each constructor sets the reference type after the base constructor runs; it is never
        // passed to the base.
        setReferenceType("KeyReference");
    }

    /// <summary>
    /// Initializes a new instance of the KeyReference class
    /// </summary>
    /// <param name="uri">Initialized the Uri property with the specified value. </param>
    public KeyReference(String uri) {
        super(uri);
        setReferenceType("KeyReference");
    }

    /// <summary>
    /// Initializes a new instance of the KeyReference class
    /// </summary>
    /// <param name="uri">Initialized the Uri property with the specified value. </param>
    /// <param name="wrappingAlgorithm">Initialized the TransformChain property with the specified value. </param>
    public KeyReference(String uri, TransformChain wrappingAlgorithm) {
        // The uri and wrappingAlgorithm go to the base unchanged.
        super(uri, wrappingAlgorithm);
        setReferenceType("KeyReference");
    }
}
