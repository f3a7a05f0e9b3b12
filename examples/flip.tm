q0 a -> q0 b R
q0 b -> q0 a R
q0 * -> q1 * L
q1 a -> q1 a L
q1 b -> q1 b L
