/*
 * Describes a leaf value with a fixed serial name, a primitive kind and no elements. The element
 * count is 0, and each element-level query throws IllegalStateException through throwNoElements.
 */
package app.serialization;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class PrimitiveDescriptor implements SerialDescriptor {

	private final String serialName;
	private final PrimitiveKind kind;

	public PrimitiveDescriptor(String serialName, PrimitiveKind kind) {
		Intrinsics.checkNotNullParameter(serialName, "serialName");
		Intrinsics.checkNotNullParameter(kind, "kind");
		this.serialName = serialName;
		this.kind = kind;
	}

	@Override
	public String getSerialName() {
		return serialName;
	}

	/**
	 * Declared as returning Void but always throws. Callers follow it with their own throw, so
	 * each method body ends in a throw and needs no return value.
	 */
	private final Void throwNoElements() {
		throw new IllegalStateException("Primitive descriptor does not have elements");
	}

	@Override
	public boolean isNullable() {
		// isNullable, getAnnotations and isInline fall back to the interface's default
		// implementations.
		return SerialDescriptor.DefaultImpls.isNullable(this);
	}

	@Override
	public int getElementIndex(String name) {
		Intrinsics.checkNotNullParameter(name, "name");
		throwNoElements();
		throw new KotlinNothingValueException();
	}

	@Override
	public PrimitiveKind getKind() {
		return kind;
	}

	@Override
	public int getElementsCount() {
		return 0;
	}

	@Override
	public String getElementName(int index) {
		throwNoElements();
		throw new KotlinNothingValueException();
	}

	@Override
	public List getAnnotations() {
		return SerialDescriptor.DefaultImpls.getAnnotations(this);
	}

	@Override
	public boolean isInline() {
		return SerialDescriptor.DefaultImpls.isInline(this);
	}

	@Override
	public List getElementAnnotations(int index) {
		throwNoElements();
		throw new KotlinNothingValueException();
	}

	@Override
	public SerialDescriptor getElementDescriptor(int index) {
		throwNoElements();
		throw new KotlinNothingValueException();
	}

	@Override
	public boolean isElementOptional(int index) {
		throwNoElements();
		throw new KotlinNothingValueException();
	}

	/**
	 * Equal only to another PrimitiveDescriptor with the same serial name and the same kind.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof PrimitiveDescriptor)) {
			return false;
		} else {
			String name = this.getSerialName();
			PrimitiveDescriptor otherDescriptor = (PrimitiveDescriptor) other;
			return Intrinsics.areEqual(name, otherDescriptor.getSerialName()) && Intrinsics.areEqual(this.getKind(), otherDescriptor.getKind());
		}
	}

	@Override
	public int hashCode() {
		// Example: a name hash of 5 and a kind hash of 2 give 5 + 31*2 = 67.
		return this.getSerialName().hashCode() + 31 * this.getKind().hashCode();
	}

	@Override
	public String toString() {
		return "PrimitiveDescriptor(" + this.getSerialName() + ")";
	}
}
