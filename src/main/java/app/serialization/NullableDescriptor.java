/*
 * Wraps a descriptor to mark it nullable. The serial name gets a "?" suffix and isNullable returns
 * true, while kind, element queries, annotations and the inline flag all delegate to the wrapped
 * descriptor.
 */
package app.serialization;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

public final class NullableDescriptor implements SerialDescriptor, SerialNamesProvider {

	private final String nullableName;
	private final Set serialNames;
	private final SerialDescriptor original;

	public NullableDescriptor(SerialDescriptor original) {
		Intrinsics.checkNotNullParameter(original, "original");
		this.original = original;
		// For example, "kotlin.String" becomes "kotlin.String?".
		this.nullableName = original.getSerialName() + "?";
		// The serial names are taken from the original, not from the suffixed name.
		this.serialNames = DescriptorNames.cachedSerialNames(original);
	}

	public final SerialDescriptor getOriginal() {
		return original;
	}

	@Override
	public String getSerialName() {
		return nullableName;
	}

	@Override
	public Set getSerialNames() {
		return serialNames;
	}

	@Override
	public boolean isNullable() {
		return true;
	}

	@Override
	public int getElementIndex(String name) {
		Intrinsics.checkNotNullParameter(name, "name");
		return original.getElementIndex(name);
	}

	@Override
	public SerialKind getKind() {
		return original.getKind();
	}

	@Override
	public int getElementsCount() {
		return original.getElementsCount();
	}

	@Override
	public String getElementName(int index) {
		return original.getElementName(index);
	}

	@Override
	public List getAnnotations() {
		return original.getAnnotations();
	}

	@Override
	public boolean isInline() {
		return original.isInline();
	}

	@Override
	public List getElementAnnotations(int index) {
		return original.getElementAnnotations(index);
	}

	@Override
	public SerialDescriptor getElementDescriptor(int index) {
		return original.getElementDescriptor(index);
	}

	@Override
	public boolean isElementOptional(int index) {
		return original.isElementOptional(index);
	}

	/**
	 * Two wrappers are equal when their originals are equal. A wrapper is never equal to an
	 * unwrapped descriptor, because the type check fails.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof NullableDescriptor)) {
			return false;
		} else {
			return Intrinsics.areEqual(this.original, ((NullableDescriptor) other).original);
		}
	}

	@Override
	public int hashCode() {
		// The original's hash is multiplied by 31, so an original hash of 2 gives 62 for the
		// wrapper.
		return original.hashCode() * 31;
	}

	@Override
	public String toString() {
		return original + "?";
	}
}
