package com.aspose.omr.binarize2;

import java.util.List;

/**
 * Interfaz para transformacion de listas
 * 
 *
 */
public interface ListTransform {
	/**
	 * Metodo que aplica un algoritmo transformando la lista de entrada y devuelve el
	 * resultado.
	 * 
	 * @param input
	 *            - Lista de entrada
	 * @return Lista regresada con el valor resultado.
	 */
	List<BoundsProvider> transform(List<BoundsProvider> input);
}
