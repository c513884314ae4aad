public class Placeholder {

}
