/*
 * Defines fixed colors as static constants: a few standalone accents and greys, then a full Light
 * palette and a full Dark palette with one constant per role. Each value is built once during
 * class initialization by passing an ARGB hex literal to Compose's Color(long) factory, and the
 * result is stored in Java as the long that the Compose Color value class wraps. Every getter
 * returns its field unchanged, so reading the public field and calling the getter give the same
 * value. Nothing here is mutable.
 */
package mm.chinlibrary.theme;

import static androidx.compose.ui.graphics.ColorKt.Color;

/**
 * Holds only static final fields and static getters, so there is no per-instance state. Every
 * value is fixed when the class is first initialized.
 */
public final class ColorKt {
   /**
    * Color(long) reads its argument as 0xAARRGGBB and converts it to Compose's own Color encoding.
    * The stored long is therefore not equal to the hex literal. Compare against another constant
    * or a Color built the same way, never against the raw literal.
    */
   public static final long Seed = Color(0xFF0E4AFDL);
   public static final long Select = Color(0xFF5DC9F6L);
   /**
    * The only constant in the file whose alpha byte is not 0xFF. 0xC8 is 200 of 255, about 78
    * percent opacity, so whatever lies underneath shows through slightly. Every other literal here
    * starts with 0xFF and is fully opaque.
    */
   public static final long Free = Color(0xC8C0DEF5L);
   /**
    * Seed, Select, Free, GreyLight and GreyDark have no Light or Dark twin in this file. A caller
    * gets the same value whichever palette it otherwise uses.
    */
   public static final long GreyLight = Color(0xFFB5B6BAL);
   public static final long GreyDark = Color(0xFF60626CL);

   /**
    * Returns the field itself. Changing a literal above changes both the field and this getter,
    * because no copy or conversion happens here.
    */
   public static final long getSeed() {
      return Seed;
   }

   public static final long getSelect() {
      return Select;
   }

   public static final long getFree() {
      return Free;
   }

   public static final long getGreyLight() {
      return GreyLight;
   }

   public static final long getGreyDark() {
      return GreyDark;
   }

   /**
    * The Light palette is grouped by role, each role followed by its On counterpart. Several
    * values are deliberately shared with the Dark palette, as the comments below show. Editing one
    * constant never updates its twin automatically.
    */
   public static final long PrimaryLight = Color(0xFF485F84L);
   public static final long OnPrimaryLight = Color(0xFFFFFFFFL);
   /**
    * PrimaryContainerLight equals OnPrimaryContainerDark, and OnPrimaryContainerLight equals
    * PrimaryContainerDark. The Secondary and Tertiary container pairs swap the same way between
    * the two palettes.
    */
   public static final long PrimaryContainerLight = Color(0xFFD5E3FFL);
   public static final long OnPrimaryContainerLight = Color(0xFF30476AL);
   public static final long SecondaryLight = Color(0xFF2B6485L);
   public static final long OnSecondaryLight = Color(0xFFFFFFFFL);
   public static final long SecondaryContainerLight = Color(0xFFC7E7FFL);
   public static final long OnSecondaryContainerLight = Color(0xFF064C6BL);
   public static final long TertiaryLight = Color(0xFF356668L);
   public static final long OnTertiaryLight = Color(0xFFFFFFFFL);
   public static final long TertiaryContainerLight = Color(0xFFB9ECEEL);
   public static final long OnTertiaryContainerLight = Color(0xFF1A4E50L);
   /**
    * ErrorContainerLight shares its value with OnErrorContainerDark. ErrorLight and OnErrorLight
    * have no equal in the Dark palette.
    */
   public static final long ErrorLight = Color(0xFFBB152CL);
   public static final long OnErrorLight = Color(0xFFFFFFFFL);
   public static final long ErrorContainerLight = Color(0xFFFFDAD8L);
   public static final long OnErrorContainerLight = Color(0xFF410007L);
   /**
    * BackgroundLight, SurfaceLight and SurfaceBrightLight hold the same literal, and so do
    * OnBackgroundLight and OnSurfaceLight. A change meant for both roles must be made on each
    * line.
    */
   public static final long BackgroundLight = Color(0xFFF9F9F9L);
   public static final long OnBackgroundLight = Color(0xFF1A1C1CL);
   public static final long SurfaceLight = Color(0xFFF9F9F9L);
   public static final long OnSurfaceLight = Color(0xFF1A1C1CL);
   public static final long SurfaceVariantLight = Color(0xFFDCE5D9L);
   /**
    * OnSurfaceVariantLight reappears as SurfaceVariantDark and OutlineVariantDark.
    * OutlineVariantLight reappears as OnSurfaceVariantDark.
    */
   public static final long OnSurfaceVariantLight = Color(0xFF404941L);
   public static final long OutlineLight = Color(0xFF717970L);
   public static final long OutlineVariantLight = Color(0xFFC0C9BEL);
   public static final long ScrimLight = Color(0xFF000000L);
   /**
    * InverseSurfaceLight equals InverseOnSurfaceDark. InversePrimaryLight equals PrimaryDark,
    * which makes the two palettes' primary and inverse-primary colors mirror each other.
    */
   public static final long InverseSurfaceLight = Color(0xFF2F3131L);
   public static final long InverseOnSurfaceLight = Color(0xFFF0F1F1L);
   public static final long InversePrimaryLight = Color(0xFFB0C7F1L);
   /**
    * The container ladder darkens step by step. Lowest is FF, Low is F3F3F4, the base container is
    * EE, High is E8 and Highest is E2. SurfaceDimLight at DA sits below all of them, and
    * SurfaceBrightLight equals SurfaceLight.
    */
   public static final long SurfaceDimLight = Color(0xFFDADADAL);
   public static final long SurfaceBrightLight = Color(0xFFF9F9F9L);
   public static final long SurfaceContainerLowestLight = Color(0xFFFFFFFFL);
   public static final long SurfaceContainerLowLight = Color(0xFFF3F3F4L);
   public static final long SurfaceContainerLight = Color(0xFFEEEEEEL);
   public static final long SurfaceContainerHighLight = Color(0xFFE8E8E8L);
   public static final long SurfaceContainerHighestLight = Color(0xFFE2E2E2L);

   /**
    * Light palette getters, one per constant above, each returning its field unchanged.
    */
   public static final long getPrimaryLight() {
      return PrimaryLight;
   }

   public static final long getOnPrimaryLight() {
      return OnPrimaryLight;
   }

   public static final long getPrimaryContainerLight() {
      return PrimaryContainerLight;
   }

   public static final long getOnPrimaryContainerLight() {
      return OnPrimaryContainerLight;
   }

   public static final long getSecondaryLight() {
      return SecondaryLight;
   }

   public static final long getOnSecondaryLight() {
      return OnSecondaryLight;
   }

   public static final long getSecondaryContainerLight() {
      return SecondaryContainerLight;
   }

   public static final long getOnSecondaryContainerLight() {
      return OnSecondaryContainerLight;
   }

   public static final long getTertiaryLight() {
      return TertiaryLight;
   }

   public static final long getOnTertiaryLight() {
      return OnTertiaryLight;
   }

   public static final long getTertiaryContainerLight() {
      return TertiaryContainerLight;
   }

   public static final long getOnTertiaryContainerLight() {
      return OnTertiaryContainerLight;
   }

   public static final long getErrorLight() {
      return ErrorLight;
   }

   public static final long getOnErrorLight() {
      return OnErrorLight;
   }

   public static final long getErrorContainerLight() {
      return ErrorContainerLight;
   }

   public static final long getOnErrorContainerLight() {
      return OnErrorContainerLight;
   }

   public static final long getBackgroundLight() {
      return BackgroundLight;
   }

   public static final long getOnBackgroundLight() {
      return OnBackgroundLight;
   }

   public static final long getSurfaceLight() {
      return SurfaceLight;
   }

   public static final long getOnSurfaceLight() {
      return OnSurfaceLight;
   }

   public static final long getSurfaceVariantLight() {
      return SurfaceVariantLight;
   }

   public static final long getOnSurfaceVariantLight() {
      return OnSurfaceVariantLight;
   }

   public static final long getOutlineLight() {
      return OutlineLight;
   }

   public static final long getOutlineVariantLight() {
      return OutlineVariantLight;
   }

   public static final long getScrimLight() {
      return ScrimLight;
   }

   public static final long getInverseSurfaceLight() {
      return InverseSurfaceLight;
   }

   public static final long getInverseOnSurfaceLight() {
      return InverseOnSurfaceLight;
   }

   public static final long getInversePrimaryLight() {
      return InversePrimaryLight;
   }

   public static final long getSurfaceDimLight() {
      return SurfaceDimLight;
   }

   public static final long getSurfaceBrightLight() {
      return SurfaceBrightLight;
   }

   public static final long getSurfaceContainerLowestLight() {
      return SurfaceContainerLowestLight;
   }

   public static final long getSurfaceContainerLowLight() {
      return SurfaceContainerLowLight;
   }

   public static final long getSurfaceContainerLight() {
      return SurfaceContainerLight;
   }

   public static final long getSurfaceContainerHighLight() {
      return SurfaceContainerHighLight;
   }

   public static final long getSurfaceContainerHighestLight() {
      return SurfaceContainerHighestLight;
   }

   /**
    * The Dark palette follows the same role order as the Light one. PrimaryDark equals
    * InversePrimaryLight, and InversePrimaryDark below equals PrimaryLight.
    */
   public static final long PrimaryDark = Color(0xFFB0C7F1L);
   public static final long OnPrimaryDark = Color(0xFF183153L);
   public static final long PrimaryContainerDark = Color(0xFF30476AL);
   public static final long OnPrimaryContainerDark = Color(0xFFD5E3FFL);
   public static final long SecondaryDark = Color(0xFF98CDF2L);
   public static final long OnSecondaryDark = Color(0xFF00344CL);
   public static final long SecondaryContainerDark = Color(0xFF064C6BL);
   public static final long OnSecondaryContainerDark = Color(0xFFC7E7FFL);
   public static final long TertiaryDark = Color(0xFF9ECFD1L);
   public static final long OnTertiaryDark = Color(0xFF003739L);
   public static final long TertiaryContainerDark = Color(0xFF1A4E50L);
   public static final long OnTertiaryContainerDark = Color(0xFFB9ECEEL);
   /**
    * ErrorContainerDark and OnErrorDark are unique to this palette. OnErrorContainerDark reuses
    * ErrorContainerLight.
    */
   public static final long ErrorDark = Color(0xFFFFB3B1L);
   public static final long OnErrorDark = Color(0xFF680011L);
   public static final long ErrorContainerDark = Color(0xFF92001CL);
   public static final long OnErrorContainerDark = Color(0xFFFFDAD8L);
   /**
    * BackgroundDark, SurfaceDark and SurfaceDimDark share one literal. OnBackgroundDark and
    * OnSurfaceDark equal InverseSurfaceDark and SurfaceContainerHighestLight.
    */
   public static final long BackgroundDark = Color(0xFF121414L);
   public static final long OnBackgroundDark = Color(0xFFE2E2E2L);
   public static final long SurfaceDark = Color(0xFF121414L);
   public static final long OnSurfaceDark = Color(0xFFE2E2E2L);
   public static final long SurfaceVariantDark = Color(0xFF404941L);
   public static final long OnSurfaceVariantDark = Color(0xFFC0C9BEL);
   /**
    * OutlineDark differs from OutlineLight, while OutlineVariantDark equals SurfaceVariantDark.
    */
   public static final long OutlineDark = Color(0xFF8A9389L);
   public static final long OutlineVariantDark = Color(0xFF404941L);
   public static final long ScrimDark = Color(0xFF000000L);
   public static final long InverseSurfaceDark = Color(0xFFE2E2E2L);
   public static final long InverseOnSurfaceDark = Color(0xFF2F3131L);
   public static final long InversePrimaryDark = Color(0xFF485F84L);
   public static final long SurfaceDimDark = Color(0xFF121414L);
   /**
    * The dark container ladder rises in every channel: Lowest 0C0F0F, Low 1A1C1C, base 1E2020,
    * High 282A2B, Highest 333535. SurfaceBrightDark at 37393A lies above all of them.
    * SurfaceContainerLowDark shares its value with OnSurfaceLight.
    */
   public static final long SurfaceBrightDark = Color(0xFF37393AL);
   public static final long SurfaceContainerLowestDark = Color(0xFF0C0F0FL);
   public static final long SurfaceContainerLowDark = Color(0xFF1A1C1CL);
   public static final long SurfaceContainerDark = Color(0xFF1E2020L);
   public static final long SurfaceContainerHighDark = Color(0xFF282A2BL);
   public static final long SurfaceContainerHighestDark = Color(0xFF333535L);

   /**
    * Dark palette getters, one per constant above, each returning its field unchanged.
    */
   public static final long getPrimaryDark() {
      return PrimaryDark;
   }

   public static final long getOnPrimaryDark() {
      return OnPrimaryDark;
   }

   public static final long getPrimaryContainerDark() {
      return PrimaryContainerDark;
   }

   public static final long getOnPrimaryContainerDark() {
      return OnPrimaryContainerDark;
   }

   public static final long getSecondaryDark() {
      return SecondaryDark;
   }

   public static final long getOnSecondaryDark() {
      return OnSecondaryDark;
   }

   public static final long getSecondaryContainerDark() {
      return SecondaryContainerDark;
   }

   public static final long getOnSecondaryContainerDark() {
      return OnSecondaryContainerDark;
   }

   public static final long getTertiaryDark() {
      return TertiaryDark;
   }

   public static final long getOnTertiaryDark() {
      return OnTertiaryDark;
   }

   public static final long getTertiaryContainerDark() {
      return TertiaryContainerDark;
   }

   public static final long getOnTertiaryContainerDark() {
      return OnTertiaryContainerDark;
   }

   public static final long getErrorDark() {
      return ErrorDark;
   }

   public static final long getOnErrorDark() {
      return OnErrorDark;
   }

   public static final long getErrorContainerDark() {
      return ErrorContainerDark;
   }

   public static final long getOnErrorContainerDark() {
      return OnErrorContainerDark;
   }

   public static final long getBackgroundDark() {
      return BackgroundDark;
   }

   public static final long getOnBackgroundDark() {
      return OnBackgroundDark;
   }

   public static final long getSurfaceDark() {
      return SurfaceDark;
   }

   public static final long getOnSurfaceDark() {
      return OnSurfaceDark;
   }

   public static final long getSurfaceVariantDark() {
      return SurfaceVariantDark;
   }

   public static final long getOnSurfaceVariantDark() {
      return OnSurfaceVariantDark;
   }

   public static final long getOutlineDark() {
      return OutlineDark;
   }

   public static final long getOutlineVariantDark() {
      return OutlineVariantDark;
   }

   public static final long getScrimDark() {
      return ScrimDark;
   }

   public static final long getInverseSurfaceDark() {
      return InverseSurfaceDark;
   }

   public static final long getInverseOnSurfaceDark() {
      return InverseOnSurfaceDark;
   }

   public static final long getInversePrimaryDark() {
      return InversePrimaryDark;
   }

   public static final long getSurfaceDimDark() {
      return SurfaceDimDark;
   }

   public static final long getSurfaceBrightDark() {
      return SurfaceBrightDark;
   }

   public static final long getSurfaceContainerLowestDark() {
      return SurfaceContainerLowestDark;
   }

   public static final long getSurfaceContainerLowDark() {
      return SurfaceContainerLowDark;
   }

   public static final long getSurfaceContainerDark() {
      return SurfaceContainerDark;
   }

   public static final long getSurfaceContainerHighDark() {
      return SurfaceContainerHighDark;
   }

   /**
    * Last getter. Any role added to either palette needs both a field and a matching getter if
    * callers use getters.
    */
   public static final long getSurfaceContainerHighestDark() {
      return SurfaceContainerHighestDark;
   }
}
