/*
 * Combines a descriptor's serial name, type parameters, element names and element kinds into one
 * int, using the multiplier 31 at each step.
 */
package app.serialization;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorKt;
import kotlinx.serialization.descriptors.SerialKind;

public abstract class DescriptorHash {

	/**
	 * Walks the element descriptors twice, once for names and once for kinds. With no elements,
	 * both partial hashes stay 1, which gives (result*31+1)*31+1.
	 */
	public static final int hashDescriptor(SerialDescriptor descriptor, SerialDescriptor[] typeParams) {
		Intrinsics.checkNotNullParameter(descriptor, "<this>");
		Intrinsics.checkNotNullParameter(typeParams, "typeParams");
		int result = descriptor.getSerialName().hashCode() * 31 + Arrays.hashCode(typeParams);
		Iterable elementDescriptors = SerialDescriptorKt.getElementDescriptors(descriptor);
		Iterator iterator = elementDescriptors.iterator();

		// hash of the element names
		int namesHash = 1;
		while (iterator.hasNext()) {
			SerialDescriptor element = (SerialDescriptor) iterator.next();
			String name = element.getSerialName();
			namesHash = namesHash * 31 + (name != null ? name.hashCode() : 0);
		}

		// hash of the element kinds
		int kindHash = 1;
		for (Object element : elementDescriptors) {
			SerialKind kind = ((SerialDescriptor) element).getKind();
			kindHash = kindHash * 31 + (kind != null ? kind.hashCode() : 0);
		}

		// Names and kinds are folded in as separate terms, so descriptors with the same names but
		// different kinds hash differently in most cases.
		return (result * 31 + namesHash) * 31 + kindHash;
	}
}
